package com.albevik.base.entity.converter;

import com.albevik.base.entity.quarerix.StudyBean;

import com.google.gson.reflect.TypeToken;

/**
 * Stores StudyBean in one TEXT column as JSON.
 */
public class StudyBeanConverter extends GsonConverter<StudyBean> {

    public StudyBeanConverter() {
        super(new TypeToken<StudyBean>() {
        }.getType());
    }
}
