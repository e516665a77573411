/*
 * Binds GsonConverter to List<UserEObjectEntity>; ActiveEntity uses it for its UserEObjectList
 * column.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.UserEObjectEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<UserEObjectEntity> in one TEXT column as JSON.
 */
public class UserEObjectListConverter extends GsonConverter<List<UserEObjectEntity>> {

    public UserEObjectListConverter() {
        // The anonymous TypeToken keeps the element type at runtime.
        super(new TypeToken<List<UserEObjectEntity>>() {
        }.getType());
    }
}
