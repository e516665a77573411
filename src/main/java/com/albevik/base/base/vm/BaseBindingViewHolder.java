package com.albevik.base.base.vm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of BaseRecyclerViewBindingAdapter. binding is null for a layout without a binding
 * class and for the empty view.
 */
public class BaseBindingViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;
    BaseRecyclerViewBindingAdapter<?, ?> adapter;

    public BaseBindingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public BaseBindingViewHolder setText(int viewId, CharSequence text) {
        TextView view = itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }

    /** Clicks on this child view go to the adapter's item child click listener. */
    public BaseBindingViewHolder addClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemClick(adapter, v, getAdapterPosition());
                }
            });
        }
        return this;
    }
}
