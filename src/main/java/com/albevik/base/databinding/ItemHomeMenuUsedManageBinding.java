/*
 * Gives typed access to the three views of the item_home_menu_used_manage layout: two image views
 * and one text view. An instance comes from either the inflate overloads, which inflate the
 * layout, or the bind overloads, which attach to a root that is already inflated. Each short
 * overload passes the default DataBindingComponent to its long form. The long forms hand the work
 * to DataBindingUtil, which creates the concrete subclass.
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
 * Binding of layout/item_home_menu_used_manage.xml (a used menu with its add/remove button). Each view field is the view of the id of the same name.
 */
public abstract class ItemHomeMenuUsedManageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView itemMenuManage;

    @NonNull
    public final android.widget.ImageView itemMenuLogo;

    @NonNull
    public final android.widget.TextView itemMenuText;

    /**
     * The subclass passes in views it has already found. The fields are final, so they stay tied
     * to those views for the life of the binding.
     */
    protected ItemHomeMenuUsedManageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView itemMenuManage, android.widget.ImageView itemMenuLogo, android.widget.TextView itemMenuText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMenuManage = itemMenuManage;
        this.itemMenuLogo = itemMenuLogo;
        this.itemMenuText = itemMenuText;
    }

    @NonNull
    public static ItemHomeMenuUsedManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeMenuUsedManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_home_menu_used_manage, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeMenuUsedManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeMenuUsedManageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of this layout. A view that belongs to a different binding
        // layout makes this cast throw ClassCastException.
        return (ItemHomeMenuUsedManageBinding) DataBindingUtil.bind(view, component);
    }
}
