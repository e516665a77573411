/*
 * Gives typed, final references to eight id-bearing views of the points layout: an ImageView, five
 * TextViews and two RecyclerViews. The root view has no field here; the concrete binding class
 * keeps it. inflate and bind hand the work to DataBindingUtil, which creates that class and lets
 * its constructor fill the fields once.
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
 * Binding of layout/activity_mine_points.xml (a student's points and exchanged articles). Each view field is the view of the id given in the layout.
 */
public abstract class ActivityMinePointsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivStudentPhoto;
    @NonNull
    public final android.widget.TextView tvStudentName;
    @NonNull
    public final android.widget.TextView tvClassName;
    @NonNull
    public final android.widget.TextView tvPoints;
    @NonNull
    public final android.widget.TextView pointsTitle;
    /**
     * Each RecyclerView shows nothing until a caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPoints;
    @NonNull
    public final android.widget.TextView articleTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvArticle;

    /**
     * Parameter order must follow the order in which the subclass casts its slots 1 to 8; slot 0,
     * the root, is not passed here.
     */
    protected ActivityMinePointsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivStudentPhoto, android.widget.TextView tvStudentName, android.widget.TextView tvClassName, android.widget.TextView tvPoints, android.widget.TextView pointsTitle, androidx.recyclerview.widget.RecyclerView rvPoints, android.widget.TextView articleTitle, androidx.recyclerview.widget.RecyclerView rvArticle) {
        // The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStudentPhoto = ivStudentPhoto;
        this.tvStudentName = tvStudentName;
        this.tvClassName = tvClassName;
        this.tvPoints = tvPoints;
        this.pointsTitle = pointsTitle;
        this.rvPoints = rvPoints;
        this.articleTitle = articleTitle;
        this.rvArticle = rvArticle;
    }

    @NonNull
    public static ActivityMinePointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMinePointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true the inflated tree is added to root.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.activity_mine_points, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMinePointsBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMinePointsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of this layout; the generic result of DataBindingUtil.bind
        // is cast to this type.
        return (ActivityMinePointsBinding) DataBindingUtil.bind(view, component);
    }
}
