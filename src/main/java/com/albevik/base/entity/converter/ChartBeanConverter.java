package com.albevik.base.entity.converter;

import com.albevik.base.entity.quarerix.ChartBean;

import com.google.gson.reflect.TypeToken;

/**
 * Stores ChartBean in one TEXT column as JSON.
 */
public class ChartBeanConverter extends GsonConverter<ChartBean> {

    public ChartBeanConverter() {
        super(new TypeToken<ChartBean>() {
        }.getType());
    }
}
