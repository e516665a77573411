// Stand-in for the com.banzhi.lib library (not served by any registry): list adapter over a data list, with one layout per view type and item / child click listeners.
package com.banzhi.lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerViewAdapter<?, ?> adapter, View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseRecyclerViewAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindView(VH holder, T item, int position);

    /** Shows datas (kept by reference, so the caller's list stays the adapter's list). */
    public void notify(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Takes the row at position out of the list and the view. */
    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, at);
                }
            });
        }
        bindLongClick(holder);
        bindView(holder, getItem(position), position);
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** The adapter's list (the one given or last notified). */
    public List<T> getDatas() {
        return mDatas;
    }

    /** Span of each row in a GridLayoutManager. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(androidx.recyclerview.widget.GridLayoutManager gridLayoutManager, int position);
    }

    private SpanSizeLookup spanSizeLookup;

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (spanSizeLookup != null && recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            final androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private OnItemLongClickListener onItemLongClickListener;

    /** Long taps on a row (set before the rows are bound). */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    /** Sets the row's long-tap handler when one is given; called from onBindViewHolder. */
    protected void bindLongClick(VH holder) {
        if (onItemLongClickListener == null) return;
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            return at != RecyclerView.NO_POSITION && onItemLongClickListener.onItemLongClick(v, at);
        });
    }
}
