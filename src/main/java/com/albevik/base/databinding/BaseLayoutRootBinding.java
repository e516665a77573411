/*
 * Holds the toolbar, the baseContent frame and the root LinearLayout of the base root layout, each
 * set once by the constructor. The static helpers inflate or bind that layout through
 * DataBindingUtil and return this type, using the default component when none is passed.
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
 * Binding of layout/base_layout_root.xml (a toolbar above the screen's own layout). Each view field is the view of the id of the same name.
 */
public abstract class BaseLayoutRootBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.FrameLayout baseContent;

    /**
     * Receives the layout's root view itself, the same LinearLayout the implementation also stores
     * as mboundView0.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    protected BaseLayoutRootBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.FrameLayout baseContent, android.widget.LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.baseContent = baseContent;
    }

    @NonNull
    public static BaseLayoutRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree becomes a child of root. DataBindingUtil chooses
     * the binding from the layout id.
     */
    @NonNull
    public static BaseLayoutRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.base_layout_root, root, attachToRoot, component);
    }

    @NonNull
    public static BaseLayoutRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated base_layout_root tree.
     */
    @NonNull
    public static BaseLayoutRootBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (BaseLayoutRootBinding) DataBindingUtil.bind(view, component);
    }
}
