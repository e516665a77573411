/*
 * Binds the shared pull-to-refresh list layout that other screens include, exposing its refresh
 * wrapper and list as fields. Static helpers inflate or bind it through the data binding library.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview.xml (a pull-to-refresh list). Each view field is the view of the id of the same name.
 */
public abstract class RecyclerviewBinding extends ViewDataBinding {
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The subclass passes the two views it found by id. Screens that include this layout get this
     * binding as one field.
     */
    protected RecyclerviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.banzhi.lib.widget.refresh.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shorthand for the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The library picks the binding for this layout, and the generic return gives it this
        // type.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.elective.R.layout.recyclerview, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerviewBinding bind(@NonNull View view) {
        // Used when the layout is already inflated, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view is this layout's root.
        return (RecyclerviewBinding) DataBindingUtil.bind(view, component);
    }
}
