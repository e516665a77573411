/*
 * Gives typed access to the four views that carry ids in the index count layout: a drop-down tab
 * view, a RecyclerView and the start and end date labels. The static inflate and bind methods both
 * go through DataBindingUtil with its default binding component and return the concrete binding
 * for that layout. The constructor only stores the views it is handed. Because the fields are
 * final, each binding keeps the same views for its whole life.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_index_count.xml (the index count screen: course tab, date range, index rows).
 */
public abstract class ActivityIndexCountBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.DropTabView dropView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvEndDate;
    @NonNull
    public final android.widget.TextView tvStartDate;

    protected ActivityIndexCountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.base.widget.DropTabView dropView, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvEndDate, android.widget.TextView tvStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropView = dropView;
        this.recyclerView = recyclerView;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }

    @NonNull
    public static ActivityIndexCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is returned unattached, as LayoutInflater does.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_index_count, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIndexCountBinding bind(@NonNull View view) {
        // The view must be the root of activity_index_count, because the cast assumes
        // DataBindingUtil returns this layout's binding.
        return (ActivityIndexCountBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
