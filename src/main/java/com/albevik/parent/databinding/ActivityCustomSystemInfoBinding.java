/*
 * Gives typed access to the eight id-mapped views of activity_custom_system_info through final
 * fields that are set once in the constructor. A subclass supplies the views and the
 * observed-field count, which go to ViewDataBinding. Both inflate and bind go through
 * DataBindingUtil with the default component, and bind casts whatever it returns to this type.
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
 * Binding of layout/activity_custom_system_info.xml (a growth system's level, score and weekly bars).
 */
public abstract class ActivityCustomSystemInfoBinding extends ViewDataBinding {
    /**
     * One of two BarChart fields; it is told apart from scoreChart only by its layout id.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChart;
    @NonNull
    public final com.albevik.base.widget.ScrollBlockView blockView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView levelScore;
    /**
     * progress and progressBg are plain FrameLayouts, and no size or progress value is set on them
     * here.
     */
    @NonNull
    public final android.widget.FrameLayout progress;
    @NonNull
    public final android.widget.FrameLayout progressBg;
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart scoreChart;
    @NonNull
    public final android.widget.TextView tipsText;

    protected ActivityCustomSystemInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.github.mikephil.charting.charts.BarChart barChart, com.albevik.base.widget.ScrollBlockView blockView, android.widget.ImageView icon, android.widget.TextView levelScore, android.widget.FrameLayout progress, android.widget.FrameLayout progressBg, com.github.mikephil.charting.charts.BarChart scoreChart, android.widget.TextView tipsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChart = barChart;
        this.blockView = blockView;
        this.icon = icon;
        this.levelScore = levelScore;
        this.progress = progress;
        this.progressBg = progressBg;
        this.scoreChart = scoreChart;
        this.tipsText = tipsText;
    }

    @NonNull
    public static ActivityCustomSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as it does in LayoutInflater: true adds the inflated layout to root.
        return DataBindingUtil.inflate(inflater, com.albevik.parent.R.layout.activity_custom_system_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomSystemInfoBinding bind(@NonNull View view) {
        return (ActivityCustomSystemInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
