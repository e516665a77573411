package com.albevik.base.entity.converter;

import com.albevik.base.entity.TreeCoinBean;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Stores List<TreeCoinBean> in one TEXT column as JSON.
 */
public class TreeCoinListConverter extends GsonConverter<List<TreeCoinBean>> {

    public TreeCoinListConverter() {
        super(new TypeToken<List<TreeCoinBean>>() {
        }.getType());
    }
}
