/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as EvalutionIndexInfo elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<EvalutionIndexInfo> in one TEXT column as JSON.
 */
public class EvalutionIndexInfoListConverter extends GsonConverter<List<EvalutionIndexInfo>> {

    public EvalutionIndexInfoListConverter() {
        super(new TypeToken<List<EvalutionIndexInfo>>() {
        }.getType());
    }
}
