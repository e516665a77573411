/*
 * Exposes the single name text view of the class item layout, set once in the constructor. The
 * static helpers inflate or bind item_class_select_vm through DataBindingUtil and return it as
 * this type, with the default component when none is passed.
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
 * Binding of layout/item_class_select_vm.xml (one class to pick). Each view field is the view of the id of the same name.
 */
public abstract class ItemClassSelectVmBinding extends ViewDataBinding {
    /**
     * The implementation fills this from slot 0, so tvName is the layout's root view itself.
     */
    @NonNull
    public final android.widget.TextView tvName;

    protected ItemClassSelectVmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    @NonNull
    public static ItemClassSelectVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id fixes the binding DataBindingUtil.inflate builds. With attachToRoot false,
     * root only supplies layout parameters.
     */
    @NonNull
    public static ItemClassSelectVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_class_select_vm, root, attachToRoot, component);
    }

    @NonNull
    public static ItemClassSelectVmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root TextView of an inflated item.
     */
    @NonNull
    public static ItemClassSelectVmBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ItemClassSelectVmBinding) DataBindingUtil.bind(view, component);
    }
}
