package com.albevik.base.entity.converter;

import com.albevik.base.entity.ExamGradeInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ExamGradeInfo> in one TEXT column as JSON.
 */
public class ExamGradeInfoListConverter extends GsonConverter<List<ExamGradeInfo>> {

    public ExamGradeInfoListConverter() {
        super(new TypeToken<List<ExamGradeInfo>>() {
        }.getType());
    }
}
