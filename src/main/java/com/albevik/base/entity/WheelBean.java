package com.albevik.base.entity;

/**
 * One item of a picker wheel: an org's id and the text shown for it.
 */
public class WheelBean {
    private String id;
    private String itemText;

    public WheelBean(String id, String itemText) {
        this.id = id;
        this.itemText = itemText;
    }

    public String getId() {
        return id;
    }

    public String getItemText() {
        return itemText;
    }

    /** The text the picker shows. */
    public String getPickerViewText() {
        return itemText;
    }
}
