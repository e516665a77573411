package listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a BaseBindingItemDragAdapter of each drag and swipe on its rows.
 */
public interface AdapterItemTouchCallbackListener {
    void onMove(int srcPosition, int targetPosition);

    void onSwiped(int adapterPosition);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView.ViewHolder viewHolder);

    void onMoveStart(RecyclerView.ViewHolder viewHolder);

    void onMoveEnd(RecyclerView.ViewHolder viewHolder);
}
