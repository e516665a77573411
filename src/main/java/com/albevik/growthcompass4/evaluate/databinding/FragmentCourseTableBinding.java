/*
 * Gives typed access to the header row, the list and the button bar of fragment_course_table.
 * inflate builds the layout through DataBindingUtil with the default component and returns the
 * matching binding, while bind attaches to a view that was inflated earlier. The protected
 * constructor keeps the views handed in by the subclass in final fields, so they stay fixed for
 * the binding's lifetime.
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
 * Binding of layout/fragment_course_table.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentCourseTableBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout header;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.albevik.base.widget.EvaluateBottomView groupButtonView;

    /**
     * Stores the three views as passed; the subclass casts them from its bindings array before
     * calling.
     */
    protected FragmentCourseTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout header, androidx.recyclerview.widget.RecyclerView recyclerView, com.albevik.base.widget.EvaluateBottomView groupButtonView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
        this.groupButtonView = groupButtonView;
    }

    @NonNull
    public static FragmentCourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_course_table, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCourseTableBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view's binding is of another type.
        return (FragmentCourseTableBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
