/*
 * Gives typed access to the grade list, the class list and the bottom bar of fragment_class_list.
 * inflate builds the layout through DataBindingUtil with the default component and returns its
 * binding, while bind wraps a view that is already inflated. The subclass passes the views it
 * found to the protected constructor, which stores them in the final fields, so they are set once
 * and never change.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_class_list.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentClassListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gradeRecycler;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView classRecycler;
    @NonNull
    public final com.albevik.base.widget.EvaluateBottomView bottomView;

    /**
     * The views are stored exactly as given, and the subclass passes them already cast from its
     * bindings array.
     */
    protected FragmentClassListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView gradeRecycler, androidx.recyclerview.widget.RecyclerView classRecycler, com.albevik.base.widget.EvaluateBottomView bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradeRecycler = gradeRecycler;
        this.classRecycler = classRecycler;
        this.bottomView = bottomView;
    }

    @NonNull
    public static FragmentClassListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_class_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentClassListBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view's binding is of another type.
        return (FragmentClassListBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
