/*
 * Gives typed access to a home menu entry's logo image and name text, both set once by the
 * constructor. The static helpers inflate or bind item_home_menu_new through DataBindingUtil and
 * return this type, using the default component when none is passed.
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
 * Binding of layout/item_home_menu_new.xml (a home menu entry: logo above name). Each view field is the view of the id of the same name.
 */
public abstract class ItemHomeMenuNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView itemMenuLogo;

    @NonNull
    public final android.widget.TextView itemMenuText;

    /**
     * Arguments come in slot order, logo then text. _localFieldCount, the number of observed
     * fields, is passed on to ViewDataBinding unchanged.
     */
    protected ItemHomeMenuNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView itemMenuLogo, android.widget.TextView itemMenuText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMenuLogo = itemMenuLogo;
        this.itemMenuText = itemMenuText;
    }

    @NonNull
    public static ItemHomeMenuNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil chooses the binding by layout id; with attachToRoot true the entry is added
     * to root at once.
     */
    @NonNull
    public static ItemHomeMenuNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_home_menu_new, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeMenuNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root LinearLayout of an inflated entry.
     */
    @NonNull
    public static ItemHomeMenuNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ItemHomeMenuNewBinding) DataBindingUtil.bind(view, component);
    }
}
