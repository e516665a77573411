/*
 * Gives typed access to the tab bar, timer view and list of the horizontal evaluation layout, and
 * offers two ways to get the binding. inflate builds a new view tree from
 * fragment_horizontal_evalution and returns its binding. bind returns the binding of a tree that
 * already exists. Both use the default DataBindingComponent. The view fields are final and set
 * once, by the constructor that the implementation subclass calls with the views it has found.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_horizontal_evalution.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentHorizontalEvalutionBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.albevik.growthcompass4.evaluate.widget.TimeView timeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The implementation passes 0 because it
     * observes no fields.
     */
    protected FragmentHorizontalEvalutionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.tabs.TabLayout tabLayout, com.albevik.growthcompass4.evaluate.widget.TimeView timeView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.timeView = timeView;
        this.recyclerView = recyclerView;
    }

    /**
     * When attachToRoot is true the new tree is added under root; when false, root, if given, only
     * provides layout parameters.
     */
    @NonNull
    public static FragmentHorizontalEvalutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_horizontal_evalution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast throws ClassCastException if view carries the binding of a different layout.
     */
    @NonNull
    public static FragmentHorizontalEvalutionBinding bind(@NonNull View view) {
        return (FragmentHorizontalEvalutionBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
