package com.albevik.base.entity.converter;

import com.albevik.base.entity.AwardCategory;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<AwardCategory> in one TEXT column as JSON.
 */
public class AwardCategoryListConverter extends GsonConverter<List<AwardCategory>> {

    public AwardCategoryListConverter() {
        super(new TypeToken<List<AwardCategory>>() {
        }.getType());
    }
}
