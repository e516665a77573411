/*
 * Binds GsonConverter to List<ReportActiveBean>; the base class does every conversion.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.quarerix.ReportActiveBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<ReportActiveBean> in one TEXT column as JSON.
 */
public class ReportActiveBeanListConverter extends GsonConverter<List<ReportActiveBean>> {

    public ReportActiveBeanListConverter() {
        // The anonymous TypeToken subclass keeps the generic element type at runtime.
        super(new TypeToken<List<ReportActiveBean>>() {
        }.getType());
    }
}
