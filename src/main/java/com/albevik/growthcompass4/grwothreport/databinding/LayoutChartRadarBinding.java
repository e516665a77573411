/*
 * Abstract data binding for the radar chart layout, whose single named view is the chart. The
 * static factories inflate the layout or bind an inflated view, and both go through
 * DataBindingUtil. The two-argument and three-argument forms fill in DataBindingUtil's default
 * component.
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
 * Binding of layout/layout_chart_radar.xml (the radar chart of the composite report). Each view field is the view of the id given in the layout.
 */
public abstract class LayoutChartRadarBinding extends ViewDataBinding {
    @NonNull
    public final com.github.mikephil.charting.charts.RadarChart radarChart;

    /**
     * A subclass passes the chart view it mapped; _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected LayoutChartRadarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.github.mikephil.charting.charts.RadarChart radarChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radarChart = radarChart;
    }

    @NonNull
    public static LayoutChartRadarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutChartRadarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.layout_chart_radar, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChartRadarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutChartRadarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast requires view to be the root of layout_chart_radar.
        return (LayoutChartRadarBinding) DataBindingUtil.bind(view, component);
    }
}
