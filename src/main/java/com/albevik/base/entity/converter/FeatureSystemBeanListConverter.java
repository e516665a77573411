/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as FeatureSystemBean elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.quarerix.FeatureSystemBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<FeatureSystemBean> in one TEXT column as JSON.
 */
public class FeatureSystemBeanListConverter extends GsonConverter<List<FeatureSystemBean>> {

    public FeatureSystemBeanListConverter() {
        super(new TypeToken<List<FeatureSystemBean>>() {
        }.getType());
    }
}
