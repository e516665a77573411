package com.albevik.base.entity.converter;

import com.albevik.base.entity.TreeLevelEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<TreeLevelEntity> in one TEXT column as JSON.
 */
public class TreeLevelListConverter extends GsonConverter<List<TreeLevelEntity>> {

    public TreeLevelListConverter() {
        super(new TypeToken<List<TreeLevelEntity>>() {
        }.getType());
    }
}
