/*
 * Gives typed access to the four id-mapped views of activity_feature_system_info through final
 * fields that are set once in the constructor. Both inflate and bind go through DataBindingUtil
 * with the default component, and bind casts whatever it returns to this type.
 */
package com.albevik.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_feature_system_info.xml (a feature system's score pie, weekly bars and index counts).
 */
public abstract class ActivityFeatureSystemInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChart;
    @NonNull
    public final com.albevik.base.widget.ScrollBlockView blockView;
    /**
     * Neither a layout manager nor an adapter is set by this binding.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView indexCountRecyclerView;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieChart;

    /**
     * Each view is stored as given with no null check, and the observed-field count goes on to
     * ViewDataBinding.
     */
    protected ActivityFeatureSystemInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.github.mikephil.charting.charts.BarChart barChart, com.albevik.base.widget.ScrollBlockView blockView, androidx.recyclerview.widget.RecyclerView indexCountRecyclerView, com.github.mikephil.charting.charts.PieChart pieChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChart = barChart;
        this.blockView = blockView;
        this.indexCountRecyclerView = indexCountRecyclerView;
        this.pieChart = pieChart;
    }

    @NonNull
    public static ActivityFeatureSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root, as with LayoutInflater.
        return DataBindingUtil.inflate(inflater, com.albevik.parent.R.layout.activity_feature_system_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeatureSystemInfoBinding bind(@NonNull View view) {
        return (ActivityFeatureSystemInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
