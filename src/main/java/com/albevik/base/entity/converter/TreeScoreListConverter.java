package com.albevik.base.entity.converter;

import com.albevik.base.entity.TreeScoreBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<TreeScoreBean> in one TEXT column as JSON.
 */
public class TreeScoreListConverter extends GsonConverter<List<TreeScoreBean>> {

    public TreeScoreListConverter() {
        super(new TypeToken<List<TreeScoreBean>>() {
        }.getType());
    }
}
