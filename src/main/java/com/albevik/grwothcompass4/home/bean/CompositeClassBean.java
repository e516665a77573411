package com.albevik.grwothcompass4.home.bean;

import java.util.List;

public class CompositeClassBean {
    private List<com.albevik.base.entity.ActiveCacheEntity> activeList;

    public CompositeClassBean() {
    }
    public List<com.albevik.base.entity.ActiveCacheEntity> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<com.albevik.base.entity.ActiveCacheEntity> activeList) {
        this.activeList = activeList;
    }
}
