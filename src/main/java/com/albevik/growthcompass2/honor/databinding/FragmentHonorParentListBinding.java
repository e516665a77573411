/*
 * Holds typed references to the views of the parent list layout: a DropTabView, a summary text
 * view, a refresh layout and a recycler view. A concrete subclass passes the views to the
 * protected constructor. Instances come from inflate or bind through DataBindingUtil with the
 * default component.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_honor_parent_list.xml (a child's awards). Each view field is the view of the id of the same name.
 */
public abstract class FragmentHonorParentListBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.DropTabView dropTabView;
    @NonNull
    public final android.widget.TextView tvSummary;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments follow field order; each view is cast from its mapped slot before this is called.
     */
    protected FragmentHonorParentListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.base.widget.DropTabView dropTabView, android.widget.TextView tvSummary, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropTabView = dropTabView;
        this.tvSummary = tvSummary;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentHonorParentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding for a newly inflated fragment_honor_parent_list; attachToRoot
        // decides whether the view is added to root.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.fragment_honor_parent_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHonorParentListBinding bind(@NonNull View view) {
        // The cast fails if the view belongs to another binding layout.
        return (FragmentHonorParentListBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
