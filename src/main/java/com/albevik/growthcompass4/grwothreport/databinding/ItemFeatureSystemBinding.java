/*
 * Abstract data binding for the feature system item layout, whose only named view is the logo
 * image. The static factories inflate the layout or bind an inflated view through DataBindingUtil.
 * The short overloads use DataBindingUtil's default component.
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
 * Binding of layout/item_feature_system.xml (one feature system of the growth report). Each view field is the view of the id given in the layout.
 */
public abstract class ItemFeatureSystemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivLogo;

    /**
     * Called by a subclass with the logo view it found; _localFieldCount sizes the observed-field
     * tracking in ViewDataBinding.
     */
    protected ItemFeatureSystemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
    }

    @NonNull
    public static ItemFeatureSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeatureSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root may be null when attachToRoot is false; then the item is inflated without being
        // added, as an adapter row would need.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.item_feature_system, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeatureSystemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeatureSystemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes view is the root of item_feature_system.
        return (ItemFeatureSystemBinding) DataBindingUtil.bind(view, component);
    }
}
