package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.ButtonEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ButtonEntity> in one TEXT column as JSON.
 */
public class ButtonListConverter extends GsonConverter<List<ButtonEntity>> {

    public ButtonListConverter() {
        super(new TypeToken<List<ButtonEntity>>() {
        }.getType());
    }
}
