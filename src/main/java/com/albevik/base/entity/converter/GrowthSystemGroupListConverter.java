/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as GrowthSystemGroup elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.GrowthSystemGroup;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<GrowthSystemGroup> in one TEXT column as JSON.
 */
public class GrowthSystemGroupListConverter extends GsonConverter<List<GrowthSystemGroup>> {

    public GrowthSystemGroupListConverter() {
        super(new TypeToken<List<GrowthSystemGroup>>() {
        }.getType());
    }
}
