/*
 * Binds a layout whose only captured view is its root; the constructor passes the component, root
 * and local field count straight to ViewDataBinding. inflate and bind route through
 * DataBindingUtil with the default component, which returns the concrete subclass for this layout.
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
 * Binding of layout/fragment_eva_actives.xml (root only: its fragment finds its list by id).
 */
public abstract class FragmentEvaActivesBinding extends ViewDataBinding {

    protected FragmentEvaActivesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentEvaActivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the tree is added to root, yet the returned binding still
        // belongs to the new tree.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.fragment_eva_actives, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEvaActivesBinding bind(@NonNull View view) {
        // Throws on the cast when view is the root of a different layout, since that layout's
        // binding type comes back.
        return (FragmentEvaActivesBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
