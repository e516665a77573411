/*
 * Gives typed access to a data-binding layout whose one mapped view is a FrameLayout. inflate
 * passes the layout id to DataBindingUtil and bind wraps a view already inflated; the overloads
 * without a component use the default one.
 */
package com.albevik.grwothcompass4.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_used_empty.xml (shown by the used-menu list when it is empty). Each view field is the view of the id of the same name.
 */
public abstract class LayoutUsedEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flUsedEmpty;

    /**
     * Protected, so only a concrete binding subclass builds it, passing the FrameLayout it found.
     */
    protected LayoutUsedEmptyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flUsedEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flUsedEmpty = flUsedEmpty;
    }

    @NonNull
    public static LayoutUsedEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUsedEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false the inflated view is not added to root, which then only lends
        // its layout params.
        return DataBindingUtil.inflate(inflater, com.albevik.grwothcompass4.home.R.layout.layout_used_empty, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutUsedEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUsedEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast fails with ClassCastException if the view is bound to another layout.
        return (LayoutUsedEmptyBinding) DataBindingUtil.bind(view, component);
    }
}
