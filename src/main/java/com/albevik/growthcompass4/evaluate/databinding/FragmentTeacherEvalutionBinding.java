/*
 * Gives typed access to the timer view and list of the teacher evaluation layout, each held in a
 * final field set once by the constructor. inflate creates fragment_teacher_evalution and returns
 * its binding. bind returns the binding of an existing view tree. Both use the default
 * DataBindingComponent.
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
 * Binding of layout/fragment_teacher_evalution.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentTeacherEvalutionBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.growthcompass4.evaluate.widget.TimeView timeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The subclass passes 0 local fields, then timeView and recyclerView from slots 1 and 2.
     */
    protected FragmentTeacherEvalutionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.albevik.growthcompass4.evaluate.widget.TimeView timeView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeView = timeView;
        this.recyclerView = recyclerView;
    }

    /**
     * With attachToRoot false, the returned tree has no parent, and root, if not null, only gives
     * layout parameters.
     */
    @NonNull
    public static FragmentTeacherEvalutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_teacher_evalution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast fails with ClassCastException if view holds the binding of another layout.
     */
    @NonNull
    public static FragmentTeacherEvalutionBinding bind(@NonNull View view) {
        return (FragmentTeacherEvalutionBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
