/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as CourseTableInfo elements, not maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.CourseTableInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<CourseTableInfo> in one TEXT column as JSON.
 */
public class CourseTableInfoListConverter extends GsonConverter<List<CourseTableInfo>> {

    public CourseTableInfoListConverter() {
        super(new TypeToken<List<CourseTableInfo>>() {
        }.getType());
    }
}
