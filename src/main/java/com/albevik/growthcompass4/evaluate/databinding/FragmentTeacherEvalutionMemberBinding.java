/*
 * Gives typed access to the member list, its index bar and the bottom bar of the teacher
 * evaluation member layout. The constructor stores each view once in a final field. inflate
 * creates fragment_teacher_evalution_member and returns its binding. bind returns the binding of a
 * tree that already exists. Both pass the default DataBindingComponent.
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
 * Binding of layout/fragment_teacher_evalution_member.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentTeacherEvalutionMemberBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView memberRecycler;
    @NonNull
    public final com.banzhi.indexrecyclerview.widget.IndexBar indexBar;
    @NonNull
    public final com.albevik.base.widget.EvaluateBottomView bottomView;

    /**
     * Views arrive in slot order: memberRecycler from slot 1, indexBar from 2 and bottomView from
     * 3.
     */
    protected FragmentTeacherEvalutionMemberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView memberRecycler, com.banzhi.indexrecyclerview.widget.IndexBar indexBar,
            com.albevik.base.widget.EvaluateBottomView bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberRecycler = memberRecycler;
        this.indexBar = indexBar;
        this.bottomView = bottomView;
    }

    /**
     * root is the parent only when attachToRoot is true; otherwise it only gives layout
     * parameters.
     */
    @NonNull
    public static FragmentTeacherEvalutionMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_teacher_evalution_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws ClassCastException if view was bound for a different layout.
     */
    @NonNull
    public static FragmentTeacherEvalutionMemberBinding bind(@NonNull View view) {
        return (FragmentTeacherEvalutionMemberBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
