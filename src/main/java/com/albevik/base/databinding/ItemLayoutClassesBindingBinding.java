/*
 * Gives typed access to the single tvName text view of item_layout_classes_binding. An instance
 * comes from either the inflate overloads, which inflate the layout, or the bind overloads, which
 * attach to an existing root. Each short overload supplies the default DataBindingComponent and
 * forwards to its long form, which lets DataBindingUtil build the concrete subclass.
 */
package com.albevik.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_layout_classes_binding.xml (one class). Each view field is the view of the id of the same name.
 */
public abstract class ItemLayoutClassesBindingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * The subclass passes in the view it has already found. The field is final and stays set to
     * that view.
     */
    protected ItemLayoutClassesBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    @NonNull
    public static ItemLayoutClassesBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutClassesBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, root is used
        // only for layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_layout_classes_binding, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLayoutClassesBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutClassesBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be this layout's root. A view from another binding layout makes the cast
        // throw ClassCastException.
        return (ItemLayoutClassesBindingBinding) DataBindingUtil.bind(view, component);
    }
}
