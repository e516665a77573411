package com.albevik.base.entity.converter;

import com.albevik.base.entity.UserEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<UserEntity> in one TEXT column as JSON.
 */
public class UserEntityListConverter extends GsonConverter<List<UserEntity>> {

    public UserEntityListConverter() {
        super(new TypeToken<List<UserEntity>>() {
        }.getType());
    }
}
