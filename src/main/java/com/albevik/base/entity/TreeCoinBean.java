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

    private boolean isPickUp;

    public boolean isPickUp() {
        return isPickUp;
    }

    public void setPickUp(boolean isPickUp) {
        this.isPickUp = isPickUp;
    }
}
