/*
 * Gives typed access to the timer view, question list and back button of the question evaluation
 * layout. The constructor stores each view once in a final field. inflate creates the layout
 * fragment_question_evalution and returns its binding. bind returns the binding for a view tree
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
 * Binding of layout/fragment_question_evalution.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentQuestionEvalutionBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.growthcompass4.evaluate.widget.TimeView timeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.Button backButton;

    /**
     * The parameter order is timeView, recyclerView, backButton, which is the order of slots 1 to
     * 3 in the subclass.
     */
    protected FragmentQuestionEvalutionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.albevik.growthcompass4.evaluate.widget.TimeView timeView, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeView = timeView;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
    }

    /**
     * If attachToRoot is false, root only gives layout parameters and may be null.
     */
    @NonNull
    public static FragmentQuestionEvalutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_question_evalution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws ClassCastException if view already belongs to a binding of another type.
     */
    @NonNull
    public static FragmentQuestionEvalutionBinding bind(@NonNull View view) {
        return (FragmentQuestionEvalutionBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
