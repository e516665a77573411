package com.albevik.base.entity;

/**
 * An item that a popup list can show: its text and its id.
 */
public interface PopupData {
    String getItemText();

    String getItemId();
}
