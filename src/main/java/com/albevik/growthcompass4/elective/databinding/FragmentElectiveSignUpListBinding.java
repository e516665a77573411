/*
 * Exposes the signed-up electives screen, whose only id-bearing view is an included
 * pull-to-refresh list, and provides static inflate and bind helpers routed through the data
 * binding library.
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
 * Binding of layout/fragment_elective_sign_up_list.xml (the electives signed up for). Each view field is the view of the id of the same name.
 */
public abstract class FragmentElectiveSignUpListBinding extends ViewDataBinding {
    /**
     * Binding of the included list layout; its swipe refresh and list views are fields of that
     * binding, not of this one.
     */
    @NonNull
    public final com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding recyclerviewLayout;

    protected FragmentElectiveSignUpListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding recyclerviewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerviewLayout = recyclerviewLayout;
    }

    @NonNull
    public static FragmentElectiveSignUpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shorthand that supplies the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentElectiveSignUpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Returns the binding the library maps to this layout; the type is inferred from the
        // method's generic result.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.elective.R.layout.fragment_elective_sign_up_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentElectiveSignUpListBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentElectiveSignUpListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view is the root of the signed-up list layout.
        return (FragmentElectiveSignUpListBinding) DataBindingUtil.bind(view, component);
    }
}
