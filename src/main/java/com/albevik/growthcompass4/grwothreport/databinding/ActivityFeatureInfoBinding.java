/*
 * Gives typed, final references to the nine views of the feature-info layout: the root
 * LinearLayout and eight views looked up by id. Callers get an instance from inflate or bind, and
 * both hand the work to DataBindingUtil. The library then builds the concrete binding class, whose
 * constructor fills these fields once. Nothing else is stored, so the references stay fixed for
 * the life of the binding.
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
 * Binding of layout/activity_feature_info.xml (a feature system of the growth report: score, average, remark, index counts). Each view field is the view of the id given in the layout.
 */
public abstract class ActivityFeatureInfoBinding extends ViewDataBinding {
    /**
     * The root of the layout; the concrete subclass passes the view from slot 0 of its mapped
     * array.
     */
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ProgressBar pbScore;
    @NonNull
    public final android.widget.TextView tvScore;
    @NonNull
    public final android.widget.ProgressBar pbAve;
    @NonNull
    public final android.widget.TextView tvAve;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Parameter order must match the order in which the subclass casts its mapped slots, or the
     * wrong view would land in a field.
     */
    protected ActivityFeatureInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout contentLayout, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.ProgressBar pbScore, android.widget.TextView tvScore, android.widget.ProgressBar pbAve, android.widget.TextView tvAve, android.widget.TextView tvRemark, androidx.recyclerview.widget.RecyclerView recyclerView) {
        // _localFieldCount is how many observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.pbScore = pbScore;
        this.tvScore = tvScore;
        this.pbAve = pbAve;
        this.tvAve = tvAve;
        this.tvRemark = tvRemark;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityFeatureInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeatureInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the new tree is added to root; with a null root it is returned
        // detached.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.activity_feature_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFeatureInfoBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeatureInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of this layout; the generic result of DataBindingUtil.bind
        // is cast to this type.
        return (ActivityFeatureInfoBinding) DataBindingUtil.bind(view, component);
    }
}
