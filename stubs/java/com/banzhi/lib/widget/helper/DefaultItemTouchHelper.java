// Stand-in for the com.banzhi.lib library (not served by any registry): ItemTouchHelper over a DefaultItemTouchHelperCallback, with dragging switched on and off.
package com.banzhi.lib.widget.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.banzhi.lib.base.callback.DefaultItemTouchHelperCallback;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    private final DefaultItemTouchHelperCallback callback;

    public DefaultItemTouchHelper(DefaultItemTouchHelperCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnable(boolean enable) {
        callback.setDragEnable(enable);
    }

    public boolean isDragEnable() {
        return callback.isDragEnable();
    }
}
