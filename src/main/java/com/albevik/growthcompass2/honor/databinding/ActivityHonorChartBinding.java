/*
 * Declares the view handles of the honor-chart layout: a DropTabView and two PieCharts, each chart
 * paired with a detail TextView, all filled once by the constructor. Callers get an instance
 * through inflate, which builds the views from the layout resource, or bind, which wraps a view
 * already inflated from it. Both use the default DataBindingComponent and return the concrete
 * subclass the data binding library creates.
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
 * Binding of layout/activity_honor_chart.xml (a parent's honor chart). Each view field is the view of the id of the same name.
 */
public abstract class ActivityHonorChartBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.DropTabView dropTabView;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart starPie;
    @NonNull
    public final android.widget.TextView starDetail;
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart prizePie;
    @NonNull
    public final android.widget.TextView prizeDetail;

    /**
     * Arguments arrive in layout order from the subclass, which casts them out of its bindings
     * array; the count goes to ViewDataBinding as the number of observed fields.
     */
    protected ActivityHonorChartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.base.widget.DropTabView dropTabView, com.github.mikephil.charting.charts.PieChart starPie, android.widget.TextView starDetail, com.github.mikephil.charting.charts.PieChart prizePie, android.widget.TextView prizeDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropTabView = dropTabView;
        this.starPie = starPie;
        this.starDetail = starDetail;
        this.prizePie = prizePie;
        this.prizeDetail = prizeDetail;
    }

    @NonNull
    public static ActivityHonorChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new views are added to root; otherwise root only supplies
        // layout parameters, and it may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_honor_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHonorChartBinding bind(@NonNull View view) {
        return (ActivityHonorChartBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
