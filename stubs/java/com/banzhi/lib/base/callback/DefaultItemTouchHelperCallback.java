// Stand-in for the com.banzhi.lib library (not served by any registry): ItemTouchHelper callback that hands drags and swipes to a BaseItemDragAdapter.
package com.banzhi.lib.base.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.base.BaseItemDragAdapter;

public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseItemDragAdapter<?, ?> adapter;
    private boolean dragEnable = true;
    private boolean swipeEnable = false;

    public DefaultItemTouchHelperCallback(BaseItemDragAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return adapter != null && adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (adapter != null) {
            adapter.onSwiped(viewHolder.getAdapterPosition());
        }
    }
}
