package com.albevik.base.entity.converter;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<String> in one TEXT column as JSON.
 */
public class StringListConverter extends GsonConverter<List<String>> {

    public StringListConverter() {
        super(new TypeToken<List<String>>() {
        }.getType());
    }
}
