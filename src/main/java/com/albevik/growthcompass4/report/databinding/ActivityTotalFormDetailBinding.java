/*
 * Binds a layout whose only captured view is its root, so the constructor just hands the
 * component, root and local field count to ViewDataBinding. inflate builds the tree from the
 * layout resource and bind wraps an existing one, both through DataBindingUtil with the default
 * component, which returns the concrete subclass.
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
 * Binding of layout/activity_total_form_detail.xml (root only: the screen that binds its views is not in the build yet).
 */
public abstract class ActivityTotalFormDetailBinding extends ViewDataBinding {

    protected ActivityTotalFormDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityTotalFormDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only provides layout parameters and the caller adds the
        // view.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_total_form_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTotalFormDetailBinding bind(@NonNull View view) {
        // view must be this layout's root; the root of another layout yields a different binding
        // type, and the cast throws.
        return (ActivityTotalFormDetailBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
