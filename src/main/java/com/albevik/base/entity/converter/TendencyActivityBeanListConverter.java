/*
 * Binds GsonConverter to List<TendencyActivityBean>, leaving all reading and writing of the text
 * to the base class.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.quarerix.TendencyActivityBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<TendencyActivityBean> in one TEXT column as JSON.
 */
public class TendencyActivityBeanListConverter extends GsonConverter<List<TendencyActivityBean>> {

    public TendencyActivityBeanListConverter() {
        // The anonymous TypeToken keeps the element type after erasure.
        super(new TypeToken<List<TendencyActivityBean>>() {
        }.getType());
    }
}
