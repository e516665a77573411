/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as GrowthSystemEntity elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.GrowthSystemEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<GrowthSystemEntity> in one TEXT column as JSON.
 */
public class GrowthSystemEntityListConverter extends GsonConverter<List<GrowthSystemEntity>> {

    public GrowthSystemEntityListConverter() {
        super(new TypeToken<List<GrowthSystemEntity>>() {
        }.getType());
    }
}
