/*
 * Gives typed access to the single tvChar text view of item_member_divider. An instance comes from
 * either the inflate overloads, which inflate the layout, or bind, which attaches to an existing
 * root. The short forms add the default DataBindingComponent and forward to the long ones, which
 * let DataBindingUtil create the concrete subclass.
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
 * Binding of layout/item_member_divider.xml (letter header row). Each view field is the view of the id of the same name.
 */
public abstract class ItemMemberDividerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvChar;

    /**
     * The subclass supplies the view it has already found. The final field keeps it.
     */
    protected ItemMemberDividerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvChar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChar = tvChar;
    }

    @NonNull
    public static ItemMemberDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, root may be null
        // and only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_member_divider, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMemberDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberDividerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be this layout's root. A view from another binding layout makes the cast
        // throw ClassCastException.
        return (ItemMemberDividerBinding) DataBindingUtil.bind(view, component);
    }
}
