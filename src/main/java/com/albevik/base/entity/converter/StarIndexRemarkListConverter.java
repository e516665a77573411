/*
 * Binds GsonConverter to List<StarIndexRemarkBean>; ActiveEntity uses it for its StarIndexRemark
 * column.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.StarIndexRemarkBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<StarIndexRemarkBean> in one TEXT column as JSON.
 */
public class StarIndexRemarkListConverter extends GsonConverter<List<StarIndexRemarkBean>> {

    public StarIndexRemarkListConverter() {
        // The TypeToken subclass keeps the list's element type at runtime.
        super(new TypeToken<List<StarIndexRemarkBean>>() {
        }.getType());
    }
}
