/*
 * Gives typed access to the one tvChar text view of item_member_divider_binding, a separate layout
 * resource from item_member_divider. Callers inflate the layout through the inflate overloads or
 * attach to an existing root through bind. Each short overload supplies the default
 * DataBindingComponent and forwards to its long form, which lets DataBindingUtil build the
 * concrete subclass.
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
 * Binding of layout/item_member_divider_binding.xml (letter header row). Each view field is the view of the id of the same name.
 */
public abstract class ItemMemberDividerBindingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvChar;

    /**
     * The subclass passes in the view it has already found. The final field stays set to it.
     */
    protected ItemMemberDividerBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvChar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChar = tvChar;
    }

    @NonNull
    public static ItemMemberDividerBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberDividerBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated view to root. False uses root, which may be null,
        // only for layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_member_divider_binding, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMemberDividerBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberDividerBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of item_member_divider_binding. A view from another binding
        // layout makes this cast throw ClassCastException.
        return (ItemMemberDividerBindingBinding) DataBindingUtil.bind(view, component);
    }
}
