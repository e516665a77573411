/*
 * Rows are swapped in the adapter's own data list as they are dragged, and each touch event is
 * forwarded to an optional listener. With no listener set, a move still reorders the list and the
 * other events do nothing.
 */
package com.albevik.base.base.vm;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import listener.AdapterItemTouchCallbackListener;

/**
 * Binding adapter whose rows can be dragged into a new order: a move reorders the list it shows,
 * and each drag and swipe is told to the touch callback listener.
 */
public abstract class BaseBindingItemDragAdapter<T, VH extends BaseBindingViewHolder> extends BaseRecyclerViewBindingAdapter<T, VH> {
    private AdapterItemTouchCallbackListener touchListener;

    public BaseBindingItemDragAdapter(List<T> datas) {
        super(datas);
    }

    public void setOnItemTouchCallbackListener(AdapterItemTouchCallbackListener listener) {
        this.touchListener = listener;
    }

    public boolean onMove(int srcPosition, int targetPosition) {
        // Any position outside the list, such as NO_POSITION (-1), returns false and leaves the
        // list unchanged.
        if (srcPosition < 0 || targetPosition < 0 || srcPosition >= datas.size() || targetPosition >= datas.size()) {
            return false;
        }
        // The data is changed before notifyItemMoved, so the list matches what the animation
        // shows.
        Collections.swap(datas, srcPosition, targetPosition);
        notifyItemMoved(srcPosition, targetPosition);
        if (touchListener != null) {
            touchListener.onMove(srcPosition, targetPosition);
        }
        return true;
    }

    public void onSwiped(int adapterPosition) {
        if (touchListener != null) {
            touchListener.onSwiped(adapterPosition);
        }
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (touchListener != null) {
            touchListener.onSelectedChanged(viewHolder, actionState);
            // When a drag starts, it is reported twice: first as onSelectedChanged, then as
            // onMoveStart. A swipe reaches only onSelectedChanged.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                touchListener.onMoveStart(viewHolder);
            }
        }
    }

    public void clearView(RecyclerView.ViewHolder viewHolder) {
        if (touchListener != null) {
            touchListener.clearView(viewHolder);
            // Each clearView is also reported as onMoveEnd, whether the gesture was a drag or a
            // swipe.
            touchListener.onMoveEnd(viewHolder);
        }
    }
}
