/*
 * Holds one button of an evaluation activity, with a title, four integer settings and plain
 * accessors and no logic; ActiveEntity keeps a list of these in one JSON column through
 * ButtonListConverter.
 */
package com.albevik.base.entity.evaluate;

public class ButtonEntity {
    private String title;
    private int buttonType;
    private int index;
    private int orderNumber;
    private int placeholderType;

    /**
     * Leaves title null and every int at 0.
     */
    public ButtonEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getPlaceholderType() {
        return placeholderType;
    }

    public void setPlaceholderType(int placeholderType) {
        this.placeholderType = placeholderType;
    }
}
