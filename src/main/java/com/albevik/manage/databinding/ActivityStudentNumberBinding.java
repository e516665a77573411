/*
 * Holds the views of the student-number layout and offers two ways to get them. inflate builds the
 * layout and its binding together, while bind attaches a binding to a view tree that is already
 * inflated. Both go through DataBindingUtil with the default component, which reaches the module's
 * mapper and its Impl class.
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
 * Binding of layout/activity_student_number.xml (the students whose numbers are edited).
 */
public abstract class ActivityStudentNumberBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * _localFieldCount is the number of observed fields, and the Impl passes 0.
     */
    protected ActivityStudentNumberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityStudentNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.manage.R.layout.activity_student_number, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStudentNumberBinding bind(@NonNull View view) {
        return (ActivityStudentNumberBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
