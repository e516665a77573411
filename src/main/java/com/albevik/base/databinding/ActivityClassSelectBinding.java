/*
 * Gives typed access to the class-select screen's two lists. A subclass hands the RecyclerViews to
 * the protected constructor. The static inflate and bind helpers resolve that subclass through
 * DataBindingUtil for this layout, using the default component when none is passed.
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
 * Binding of layout/activity_class_select.xml (the grades beside the classes of the picked grade). Each view field is the view of the id of the same name.
 */
public abstract class ActivityClassSelectBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gradeRecyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView classesRecyclerView;

    /**
     * _localFieldCount is the number of observable fields the subclass watches and goes straight
     * to ViewDataBinding. The views arrive already found in the inflated tree.
     */
    protected ActivityClassSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView gradeRecyclerView, androidx.recyclerview.widget.RecyclerView classesRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradeRecyclerView = gradeRecyclerView;
        this.classesRecyclerView = classesRecyclerView;
    }

    @NonNull
    public static ActivityClassSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate picks the binding from the layout id. With attachToRoot false, root
     * only supplies layout parameters and the tree is not added to it.
     */
    @NonNull
    public static ActivityClassSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.activity_class_select, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityClassSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_class_select tree, since the cast assumes
     * DataBindingUtil found this layout's binding.
     */
    @NonNull
    public static ActivityClassSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityClassSelectBinding) DataBindingUtil.bind(view, component);
    }
}
