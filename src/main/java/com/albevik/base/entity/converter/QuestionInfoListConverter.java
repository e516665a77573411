package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.QuestionInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<QuestionInfo> in one TEXT column as JSON.
 */
public class QuestionInfoListConverter extends GsonConverter<List<QuestionInfo>> {

    public QuestionInfoListConverter() {
        super(new TypeToken<List<QuestionInfo>>() {
        }.getType());
    }
}
