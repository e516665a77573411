/*
 * Exposes the one RecyclerView of activity_award_manager, which lists the award menu cards.
 * Instances come from DataBindingUtil, either by inflating the layout or by binding an existing
 * view. The overloads without a component use DataBindingUtil's default component, so each route
 * ends in a single DataBindingUtil call.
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
 * Binding of layout/activity_award_manager.xml (the award menu cards). Each view field is the view of the id of the same name.
 */
public abstract class ActivityAwardManagerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAwardManager;

    /**
     * Protected, so only a subclass builds it and supplies the rvAwardManager view it located by
     * id.
     */
    protected ActivityAwardManagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvAwardManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAwardManager = rvAwardManager;
    }

    @NonNull
    public static ActivityAwardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAwardManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When root is null, attachToRoot has no effect and the new view is returned unattached.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_award_manager, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAwardManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAwardManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only when view is the root of an activity_award_manager layout.
        return (ActivityAwardManagerBinding) DataBindingUtil.bind(view, component);
    }
}
