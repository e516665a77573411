// Stand-in for the com.banzhi.lib library (not served by any registry): list adapter over a data list, with one layout per view type and item / child click listeners.
package com.banzhi.lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerViewAdapter<?, ?> adapter, View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    /** Rows show their edit controls (delete buttons) while true. */
    private boolean isEdit;
    private SpanSizeLookup spanSizeLookup;

    /** Span of each row when the list is laid out in a grid. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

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

    public boolean isEdit() {
        return isEdit;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager && spanSizeLookup != null) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Takes the row at position out of the list and the view. */
    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position + headViews.size());
    }

    private static final int EMPTY_VIEW_TYPE = Integer.MIN_VALUE;
    private static final int HEAD_VIEW_TYPE = -0x20000;
    private static final int FOOT_VIEW_TYPE = -0x10000;
    private View emptyView;
    private final List<View> headViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();

    /** A view shown above the rows; positions given to listeners and bindView stay those of the data. */
    public void addHeadView(View view) {
        headViews.add(view);
        notifyDataSetChanged();
    }

    /** A view shown below the rows. */
    public void addFootView(View view) {
        footViews.add(view);
        notifyDataSetChanged();
    }

    private int bodyCount() {
        return showsEmptyView() ? 1 : mDatas.size();
    }

    /** A view shown as the only row while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headViews.size() + bodyCount() + footViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViews.size()) return HEAD_VIEW_TYPE + position;
        position -= headViews.size();
        if (position >= bodyCount()) return FOOT_VIEW_TYPE + position - bodyCount();
        return showsEmptyView() ? EMPTY_VIEW_TYPE : defaultItemViewType(position);
    }

    /** The view type of a data row; subclasses with several row layouts override it. */
    public int defaultItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View extra = viewType == EMPTY_VIEW_TYPE ? emptyView
                : viewType >= HEAD_VIEW_TYPE && viewType < FOOT_VIEW_TYPE ? headViews.get(viewType - HEAD_VIEW_TYPE)
                : viewType >= FOOT_VIEW_TYPE && viewType < 0 ? footViews.get(viewType - FOOT_VIEW_TYPE) : null;
        if (extra != null) {
            if (extra.getParent() instanceof ViewGroup) {
                ((ViewGroup) extra.getParent()).removeView(extra);
            }
            extra.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            BaseViewHolder holder = new BaseViewHolder(extra);
            holder.adapter = this;
            return (VH) holder;
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        position -= headViews.size();
        if (showsEmptyView() || position < 0 || position >= mDatas.size()) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, at - headViews.size());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int at = holder.getAdapterPosition();
                return at != RecyclerView.NO_POSITION && onItemLongClickListener.onItemLongClick(v, at - headViews.size());
            });
        }
        bindView(holder, getItem(position), position);
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position - headViews.size());
        }
    }
}
