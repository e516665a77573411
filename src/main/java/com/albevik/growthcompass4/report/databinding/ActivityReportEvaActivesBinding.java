/*
 * Binds a layout whose only captured view is its root, so the constructor just passes the
 * component, root and local field count on to ViewDataBinding. inflate and bind both go through
 * DataBindingUtil with the default component and return the concrete subclass for this layout.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_report_eva_actives.xml (root only: its activity finds its container by id).
 */
public abstract class ActivityReportEvaActivesBinding extends ViewDataBinding {

    protected ActivityReportEvaActivesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityReportEvaActivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root, but the binding returned is still
        // the one for the new tree.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_report_eva_actives, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportEvaActivesBinding bind(@NonNull View view) {
        // The cast throws when view is the root of another layout, because DataBindingUtil then
        // builds that layout's binding type.
        return (ActivityReportEvaActivesBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
