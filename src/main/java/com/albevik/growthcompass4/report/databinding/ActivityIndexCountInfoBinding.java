/*
 * Gives typed access to the five views that carry ids in the index count info layout: an order
 * icon, the order row that contains it, the index RecyclerView, and the course and subtitle
 * labels. The static inflate and bind methods go through DataBindingUtil with its default binding
 * component and return the concrete binding for that layout. The constructor only stores the views
 * it receives, in the order they are declared.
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
 * Binding of layout/activity_index_count_info.xml (an index's counts per student or class).
 */
public abstract class ActivityIndexCountInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivOrder;
    @NonNull
    public final android.widget.LinearLayout llOrder;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvIndex;
    @NonNull
    public final android.widget.TextView tvCourse;
    @NonNull
    public final android.widget.TextView tvSubtitle;

    protected ActivityIndexCountInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivOrder, android.widget.LinearLayout llOrder, androidx.recyclerview.widget.RecyclerView rvIndex, android.widget.TextView tvCourse, android.widget.TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivOrder = ivOrder;
        this.llOrder = llOrder;
        this.rvIndex = rvIndex;
        this.tvCourse = tvCourse;
        this.tvSubtitle = tvSubtitle;
    }

    @NonNull
    public static ActivityIndexCountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is returned without being added to root.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_index_count_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIndexCountInfoBinding bind(@NonNull View view) {
        // The view has to be the root of activity_index_count_info, because the cast relies on
        // DataBindingUtil returning this layout's binding.
        return (ActivityIndexCountInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
