/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as GrowthSystemInfo elements, not maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.GrowthSystemInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<GrowthSystemInfo> in one TEXT column as JSON.
 */
public class GrowthSystemInfoListConverter extends GsonConverter<List<GrowthSystemInfo>> {

    public GrowthSystemInfoListConverter() {
        super(new TypeToken<List<GrowthSystemInfo>>() {
        }.getType());
    }
}
