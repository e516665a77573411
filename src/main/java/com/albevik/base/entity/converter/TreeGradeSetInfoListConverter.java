/*
 * Binds GsonConverter to List<TreeGradeSetInfo>; the base class does all conversion.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.TreeGradeSetInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<TreeGradeSetInfo> in one TEXT column as JSON.
 */
public class TreeGradeSetInfoListConverter extends GsonConverter<List<TreeGradeSetInfo>> {

    public TreeGradeSetInfoListConverter() {
        // The TypeToken subclass keeps the generic element type at runtime.
        super(new TypeToken<List<TreeGradeSetInfo>>() {
        }.getType());
    }
}
