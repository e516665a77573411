/*
 * Base for the typed converters: each subclass passes a full generic Type, and both directions use
 * it with one shared Gson instance.
 */
package com.albevik.base.entity.converter;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;

/**
 * Stores a property that is a list or an object in one TEXT column as JSON.
 */
public abstract class GsonConverter<T> implements PropertyConverter<T, String> {

    /**
     * Shared by every subclass and every call instead of building a new Gson each time.
     */
    private static final Gson GSON = new Gson();

    private final Type type;

    protected GsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        // A null passes through as null in both directions rather than becoming the JSON text
        // null.
        if (databaseValue == null) {
            return null;
        }
        return GSON.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return GSON.toJson(entityProperty);
    }
}
