package com.albevik.base.entity;

public class TreeCoinBean {
    private String id;

    public TreeCoinBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
