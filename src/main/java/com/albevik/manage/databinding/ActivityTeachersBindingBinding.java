/*
 * Holds the views of the teachers-binding layout: the flClassName frame with its tvClassName text,
 * the list, the IndexBar and the tvSideBarHint text. inflate creates the layout and its binding in
 * one call, while bind wraps a view tree that has already been inflated. Both use DataBindingUtil
 * with the default component, which leads to the module's mapper and to the Impl class.
 */
package com.albevik.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_teachers_binding.xml (the teachers to pick, by class).
 */
public abstract class ActivityTeachersBindingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flClassName;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.banzhi.indexrecyclerview.widget.IndexBar sideBar;
    @NonNull
    public final android.widget.TextView tvClassName;
    @NonNull
    public final android.widget.TextView tvSideBarHint;

    /**
     * Each final field is assigned once here, in the order in which the Impl pulls it from
     * bindings slots 1 to 5.
     */
    protected ActivityTeachersBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flClassName, androidx.recyclerview.widget.RecyclerView recyclerView,
            com.banzhi.indexrecyclerview.widget.IndexBar sideBar, android.widget.TextView tvClassName,
            android.widget.TextView tvSideBarHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flClassName = flClassName;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
        this.tvClassName = tvClassName;
        this.tvSideBarHint = tvSideBarHint;
    }

    /**
     * With attachToRoot true the inflated layout is added to root, which may be null.
     */
    @NonNull
    public static ActivityTeachersBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.manage.R.layout.activity_teachers_binding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeachersBindingBinding bind(@NonNull View view) {
        return (ActivityTeachersBindingBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
