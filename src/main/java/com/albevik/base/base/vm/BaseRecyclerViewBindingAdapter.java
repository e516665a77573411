/*
 * Items are kept in datas, which is never null. When an empty view is set and the list is empty,
 * the adapter switches to a single TYPE_EMPTY row, and getItemCount, getItemViewType and the grid
 * span lookup all test that same condition. onCreateViewHolder inflates the subclass's layout,
 * attaches a binding only to data binding layouts, sends row clicks to the item click listener,
 * and links the holder back to the adapter for child clicks. onBindViewHolder passes the row to
 * bindView and then flushes the binding.
 */
package com.albevik.base.base.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.AdapterItemClickListener;
import app.listener.ItemClickListener;

/**
 * RecyclerView adapter whose rows are data binding layouts: subclasses name the layout of each
 * view type and fill the row in bindView. With an empty view set, an empty list shows that view.
 */
public abstract class BaseRecyclerViewBindingAdapter<T, VH extends BaseBindingViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * This is the view type of the empty row only; every other row has type 0 here.
     */
    private static final int TYPE_EMPTY = -0x2710;

    protected List<T> datas;
    /**
     * It is set each time a holder is created, so it stays null until the first row is made.
     */
    protected Context mContext;
    private View emptyView;
    private ItemClickListener onItemClickListener;
    /**
     * It is protected so that BaseBindingViewHolder, in the same package, can read it when a child
     * view is clicked.
     */
    protected AdapterItemClickListener onItemChildClickListener;
    /** Edit mode: rows show their check boxes. */
    protected boolean isEdited;
    private SpanSizeLookup spanSizeLookup;

    /** How many grid columns the row at a position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseRecyclerViewBindingAdapter(List<T> datas) {
        // A null list becomes a new empty list, so every later call can use datas directly.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindView(VH holder, ViewDataBinding binding, T item, int position);

    public T getItem(int position) {
        return datas.get(position);
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Shows the given list; passing the list the adapter already holds just redraws it. */
    public void notify(List<T> list) {
        // Clearing the held list would also empty the argument when both are the same list, so the
        // copy is skipped in that case.
        if (list != datas) {
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** Drops the item at position from the list shown. */
    public void removeItem(int position) {
        // This throws IndexOutOfBoundsException for a position outside the list.
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edited) {
        this.isEdited = edited;
        notifyDataSetChanged();
    }

    /** Used by a GridLayoutManager the list has or gets. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This is checked when the adapter is attached. The lookup is read again on each call, so
        // setSpanSizeLookup still takes effect after attaching.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // While the empty view shows, its row spans every column. Otherwise each row
                    // takes one column, unless a SpanSizeLookup decides.
                    return showsEmptyView() ? grid.getSpanCount() : spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(AdapterItemClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    private boolean showsEmptyView() {
        return emptyView != null && datas.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, with an empty view set: 0 items gives a count of 1, and 3 items gives 3.
        // With no empty view, 0 items gives 0.
        return showsEmptyView() ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? TYPE_EMPTY : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        BaseBindingViewHolder holder;
        if (viewType == TYPE_EMPTY) {
            // The empty view may still sit in a layout or in an earlier holder, and a view can
            // have only one parent, so it is detached first.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            holder = new BaseBindingViewHolder(emptyView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
            holder = new BaseBindingViewHolder(view);
            // Binding layouts carry the "layout/<name>_0" root tag; other layouts get no binding.
            Object tag = view.getTag();
            if (tag instanceof String && ((String) tag).startsWith("layout/")) {
                holder.binding = DataBindingUtil.bind(view);
            }
            final BaseBindingViewHolder clicked = holder;
            view.setOnClickListener(v -> {
                // The position is read when the click happens, because a holder is reused for
                // different rows. NO_POSITION, during a removal or relayout, is ignored.
                int position = clicked.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            });
        }
        // This is set for the empty row too, so BaseBindingViewHolder.addClickListener can always
        // reach the adapter.
        holder.adapter = this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The empty row has no item, so bindView is never called for it.
        if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        bindView(holder, holder.binding, datas.get(position), position);
        if (holder.binding != null) {
            // Pending binding changes are applied now, so the row shows its new data before it is
            // measured and drawn.
            holder.binding.executePendingBindings();
        }
    }
}
