/*
 * Exposes the one RecyclerView of activity_award_person, the cards of one member type. Its field
 * keeps the name rvAwardManager. Instances come from DataBindingUtil by inflating the layout or
 * binding an existing view. Overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_award_person.xml (the cards of one member type). Each view field is the view of the id of the same name.
 */
public abstract class ActivityAwardPersonBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAwardManager;

    /**
     * Protected, so a subclass supplies the RecyclerView it mapped from the layout's id.
     */
    protected ActivityAwardPersonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvAwardManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAwardManager = rvAwardManager;
    }

    @NonNull
    public static ActivityAwardPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAwardPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot is honoured only when root is not null, as in LayoutInflater.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_award_person, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAwardPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAwardPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only when view is the root of an activity_award_person layout.
        return (ActivityAwardPersonBinding) DataBindingUtil.bind(view, component);
    }
}
