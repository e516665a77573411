/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as ActiveStageEntity elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.ActiveStageEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ActiveStageEntity> in one TEXT column as JSON.
 */
public class ActiveStageListConverter extends GsonConverter<List<ActiveStageEntity>> {

    public ActiveStageListConverter() {
        super(new TypeToken<List<ActiveStageEntity>>() {
        }.getType());
    }
}
