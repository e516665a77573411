/*
 * Abstract data binding for the ring chart layout, whose single named view is a PieChart. Its
 * static factories inflate or bind the layout through DataBindingUtil. The overloads without a
 * component use the default one.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_chart_ring.xml (the ring chart of the composite report). Each view field is the view of the id given in the layout.
 */
public abstract class LayoutChartRingBinding extends ViewDataBinding {
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieChart;

    /**
     * A subclass calls this with the mapped PieChart; _localFieldCount goes to ViewDataBinding as
     * the observed-field count.
     */
    protected LayoutChartRingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.github.mikephil.charting.charts.PieChart pieChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pieChart = pieChart;
    }

    @NonNull
    public static LayoutChartRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutChartRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root may be null when attachToRoot is false; when attachToRoot is true, the inflated
        // view is added to it.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.layout_chart_ring, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChartRingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutChartRingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only for the root view of layout_chart_ring.
        return (LayoutChartRingBinding) DataBindingUtil.bind(view, component);
    }
}
