// Stand-in for the com.banzhi.lib library (not served by any registry): a list adapter whose rows can be dragged into a new order (and swiped), reporting moves to a listener.
package com.banzhi.lib.base;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDragAdapter<T, VH extends BaseViewHolder> extends BaseRecyclerViewAdapter<T, VH> {

    public interface OnItemTouchCallbackListener {
        void onSwiped(int adapterPosition);

        boolean onMove(int srcPosition, int targetPosition);
    }

    private OnItemTouchCallbackListener touchListener;

    public BaseItemDragAdapter(List<T> datas) {
        super(datas);
    }

    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener listener) {
        this.touchListener = listener;
    }

    /** Moves the row when the listener accepts it; returns whether it moved. */
    public boolean onMove(int srcPosition, int targetPosition) {
        if (touchListener != null && !touchListener.onMove(srcPosition, targetPosition)) {
            return false;
        }
        Collections.swap(mDatas, srcPosition, targetPosition);
        notifyItemMoved(srcPosition, targetPosition);
        return true;
    }

    public void onSwiped(int adapterPosition) {
        if (touchListener != null) {
            touchListener.onSwiped(adapterPosition);
        }
    }
}
