package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.ReportEntity;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ReportEntity> in one TEXT column as JSON.
 */
public class ReportListConverter extends GsonConverter<List<ReportEntity>> {

    public ReportListConverter() {
        super(new TypeToken<List<ReportEntity>>() {
        }.getType());
    }
}
