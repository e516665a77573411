/*
 * Handles for the parent honor record layout: a SwipeRefreshLayout and a RecyclerView, stored once
 * in final fields. inflate creates the views from the layout resource and bind wraps an already
 * inflated root; both go through the default DataBindingComponent and return the library-created
 * subclass.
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
 * Binding of layout/activity_parent_honor_record.xml. Each view field is the view of the id of the same name.
 */
public abstract class ActivityParentHonorRecordBinding extends ViewDataBinding {
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The subclass passes its slots 1 and 2 in this order; the two parameters have different
     * types, so a swapped call would not compile.
     */
    protected ActivityParentHonorRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityParentHonorRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_parent_honor_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityParentHonorRecordBinding bind(@NonNull View view) {
        // Yields the binding already attached to view if there is one, otherwise creates one.
        return (ActivityParentHonorRecordBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
