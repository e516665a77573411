/*
 * Holds the revoke and report text views of fragment_medium as final fields, set once by the
 * constructor. inflate builds the layout and returns its binding. bind returns the binding of a
 * tree that is already inflated. Both use the default DataBindingComponent.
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
 * Binding of layout/fragment_medium.xml (MediumFragment). Each view field is the view of the id of the same name.
 */
public abstract class FragmentMediumBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvRevoke;
    @NonNull
    public final android.widget.TextView tvReport;

    /**
     * Argument order matters: the subclass passes slot 1 as tvRevoke and slot 2 as tvReport.
     */
    protected FragmentMediumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvRevoke, android.widget.TextView tvReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRevoke = tvRevoke;
        this.tvReport = tvReport;
    }

    /**
     * root may be null when attachToRoot is false; then the tree is returned without a parent.
     */
    @NonNull
    public static FragmentMediumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_medium, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If view was bound for another layout, the cast throws ClassCastException.
     */
    @NonNull
    public static FragmentMediumBinding bind(@NonNull View view) {
        return (FragmentMediumBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
