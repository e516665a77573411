/*
 * Gives typed access to the timer view, list and bottom bar of the vertical evaluation layout,
 * each kept in a final field assigned once by the constructor. inflate creates
 * fragment_vertical_evalution and returns its binding. bind returns the binding for a view tree
 * that already exists. Both use the default DataBindingComponent.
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
 * Binding of layout/fragment_vertical_evalution.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentVerticalEvalutionBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.growthcompass4.evaluate.widget.TimeView timeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.albevik.base.widget.EvaluateBottomView bottomView;

    /**
     * The subclass passes 0 local fields and the views from slots 1 to 3 in parameter order.
     */
    protected FragmentVerticalEvalutionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.albevik.growthcompass4.evaluate.widget.TimeView timeView, androidx.recyclerview.widget.RecyclerView recyclerView, com.albevik.base.widget.EvaluateBottomView bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeView = timeView;
        this.recyclerView = recyclerView;
        this.bottomView = bottomView;
    }

    /**
     * When attachToRoot is false, root may be null and only gives layout parameters.
     */
    @NonNull
    public static FragmentVerticalEvalutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_vertical_evalution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view tagged with another layout's binding makes the cast throw ClassCastException.
     */
    @NonNull
    public static FragmentVerticalEvalutionBinding bind(@NonNull View view) {
        return (FragmentVerticalEvalutionBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
