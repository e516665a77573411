/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as ActiveChildEntity elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.ActiveChildEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ActiveChildEntity> in one TEXT column as JSON.
 */
public class ActiveChildListConverter extends GsonConverter<List<ActiveChildEntity>> {

    public ActiveChildListConverter() {
        super(new TypeToken<List<ActiveChildEntity>>() {
        }.getType());
    }
}
