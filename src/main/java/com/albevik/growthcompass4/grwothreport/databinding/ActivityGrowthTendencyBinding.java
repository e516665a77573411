/*
 * Gives typed, final references to five views of the growth-tendency layout: the root
 * LinearLayout, an ImageView, a TextView, a LineChart from MPAndroidChart and a ScrollBlockView.
 * inflate and bind delegate to DataBindingUtil, which builds the concrete binding class. Its
 * constructor fills the fields once, and nothing else is stored.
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
 * Binding of layout/activity_growth_tendency.xml (the growth tendency: the student against the class by term). Each view field is the view of the id given in the layout.
 */
public abstract class ActivityGrowthTendencyBinding extends ViewDataBinding {
    /**
     * Root of the layout, filled from slot 0 of the subclass's mapped array.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvActive;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    @NonNull
    public final com.albevik.base.widget.ScrollBlockView blockView;

    /**
     * Parameter order must follow the order in which the subclass casts its slots.
     */
    protected ActivityGrowthTendencyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout rootLayout, android.widget.ImageView ivBack, android.widget.TextView tvActive, com.github.mikephil.charting.charts.LineChart lineChart, com.albevik.base.widget.ScrollBlockView blockView) {
        // The subclass passes 0 as _localFieldCount because no fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.tvActive = tvActive;
        this.lineChart = lineChart;
        this.blockView = blockView;
    }

    @NonNull
    public static ActivityGrowthTendencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGrowthTendencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the inflated tree is added to root.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.activity_growth_tendency, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGrowthTendencyBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGrowthTendencyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of this layout; DataBindingUtil's generic result is cast to
        // this type.
        return (ActivityGrowthTendencyBinding) DataBindingUtil.bind(view, component);
    }
}
