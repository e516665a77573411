/*
 * Gives typed access to a data-binding layout holding two RecyclerViews. A binding comes from
 * inflate, which hands the layout id to DataBindingUtil, or from bind on a view already inflated;
 * the overloads without a component pass the default one. ActivityCommonUsedMenuBindingImpl finds
 * the views and passes them up through the protected constructor.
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
 * Binding of layout/activity_common_used_menu.xml (the editor of the used menus: the used grid above, all menus below). Each view field is the view of the id of the same name.
 */
public abstract class ActivityCommonUsedMenuBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menuRV;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menuRV2;

    /**
     * Views arrive already found; _localFieldCount goes on to ViewDataBinding, and the Impl passes
     * 0 because it observes nothing.
     */
    protected ActivityCommonUsedMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView menuRV, androidx.recyclerview.widget.RecyclerView menuRV2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuRV = menuRV;
        this.menuRV2 = menuRV2;
    }

    @NonNull
    public static ActivityCommonUsedMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommonUsedMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false the view is not added to root, and root only lends its layout
        // params.
        return DataBindingUtil.inflate(inflater, com.albevik.grwothcompass4.home.R.layout.activity_common_used_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCommonUsedMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommonUsedMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast fails with ClassCastException if the view's binding belongs to another layout.
        return (ActivityCommonUsedMenuBinding) DataBindingUtil.bind(view, component);
    }
}
