/*
 * Abstract data binding for the other actives layout. It holds that layout's single recycler view
 * and offers static inflate and bind factories. Each factory hands the work to DataBindingUtil,
 * and the short overloads pass its default component.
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
 * Binding of layout/fragment_other_active.xml (the other actives of the growth report). Each view field is the view of the id given in the layout.
 */
public abstract class FragmentOtherActiveBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * A subclass calls this after locating the recycler view; _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected FragmentOtherActiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentOtherActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOtherActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // LayoutInflater rules apply: attachToRoot adds the view to root, and root may be null
        // when it is false.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.fragment_other_active, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOtherActiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOtherActiveBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only when view is the root of fragment_other_active.
        return (FragmentOtherActiveBinding) DataBindingUtil.bind(view, component);
    }
}
