/*
 * Handles for the honor detail layout: a Toolbar plus two bindings of included layouts, one for
 * the info section and one for the star section, so their views are reached through those nested
 * objects rather than directly. inflate and bind create it through the default
 * DataBindingComponent.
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
 * Binding of layout/activity_honor_info.xml. Each view field is the view of the id of the same name.
 */
public abstract class ActivityHonorInfoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * A nested binding, not a view; its own fields give access to the included layout's views.
     */
    @NonNull
    public final LayoutHonorInfoBinding infoLayout;
    @NonNull
    public final LayoutHonorStarBinding starLayout;

    /**
     * The subclass supplies the included bindings from its slots 2 and 3, already constructed.
     */
    protected ActivityHonorInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, LayoutHonorInfoBinding infoLayout, LayoutHonorStarBinding starLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.infoLayout = infoLayout;
        this.starLayout = starLayout;
    }

    @NonNull
    public static ActivityHonorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_honor_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHonorInfoBinding bind(@NonNull View view) {
        return (ActivityHonorInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
