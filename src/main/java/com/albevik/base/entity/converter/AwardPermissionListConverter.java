/*
 * Fixes the generic type for GsonConverter through an anonymous TypeToken subclass, so stored JSON
 * is read back as AwardPermissionBean elements rather than plain maps.
 */
package com.albevik.base.entity.converter;

import com.albevik.base.entity.AwardPermissionBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<AwardPermissionBean> in one TEXT column as JSON.
 */
public class AwardPermissionListConverter extends GsonConverter<List<AwardPermissionBean>> {

    public AwardPermissionListConverter() {
        super(new TypeToken<List<AwardPermissionBean>>() {
        }.getType());
    }
}
