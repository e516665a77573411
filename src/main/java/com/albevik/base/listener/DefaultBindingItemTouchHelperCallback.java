/*
 * Connects ItemTouchHelper's touch gestures to a BaseBindingItemDragAdapter: moves, swipes,
 * selection changes and end of interaction are passed on as adapter positions or view holders.
 * Long-press dragging can be switched at runtime through dragEnable, which BindingItemTouchHelper
 * sets. Item swiping is turned off by isItemViewSwipeEnabled.
 */
package com.albevik.base.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albevik.base.base.vm.BaseBindingItemDragAdapter;

/**
 * ItemTouchHelper callback that hands the drags of a list's rows to
 * its BaseBindingItemDragAdapter.
 */
public class DefaultBindingItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseBindingItemDragAdapter<?, ?> adapter;
    /**
     * Read on every isLongPressDragEnabled call, so a change applies to the next long press.
     */
    private boolean dragEnable = true;

    public DefaultBindingItemTouchHelperCallback(BaseBindingItemDragAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions, so a row can be dragged sideways in a grid as well as up and down.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are declared, but isItemViewSwipeEnabled returns false, so touch never
        // starts a swipe.
        return makeMovementFlags(drag, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's boolean tells ItemTouchHelper whether the move was accepted.
        return adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when the state returns to idle; only real
        // selections reach the adapter.
        if (viewHolder != null) {
            adapter.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Called when the drag finishes, after the default reset, so the adapter can restore the
        // row.
        adapter.clearView(viewHolder);
    }
}
