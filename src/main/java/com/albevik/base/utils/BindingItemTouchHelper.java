/*
 * Keeps its callback so that setDragEnable can turn long-press dragging on or off after the helper
 * is attached.
 */
package com.albevik.base.utils;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.albevik.base.listener.DefaultBindingItemTouchHelperCallback;

/**
 * ItemTouchHelper over a DefaultBindingItemTouchHelperCallback, with dragging switched on and off.
 */
public class BindingItemTouchHelper extends ItemTouchHelper {
    private final DefaultBindingItemTouchHelperCallback callback;

    public BindingItemTouchHelper(DefaultBindingItemTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnable(boolean enable) {
        callback.setDragEnable(enable);
    }
}
