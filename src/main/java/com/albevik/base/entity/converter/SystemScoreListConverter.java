package com.albevik.base.entity.converter;

import com.albevik.base.entity.SystemScoreBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<SystemScoreBean> in one TEXT column as JSON.
 */
public class SystemScoreListConverter extends GsonConverter<List<SystemScoreBean>> {

    public SystemScoreListConverter() {
        super(new TypeToken<List<SystemScoreBean>>() {
        }.getType());
    }
}
