package com.albevik.growthcompass4.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_class_analysis_detail_by_student.xml (root only: the screen that binds its views is not in the build yet).
 */
public abstract class ItemClassAnalysisDetailByStudentBinding extends ViewDataBinding {

    protected ItemClassAnalysisDetailByStudentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemClassAnalysisDetailByStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.item_class_analysis_detail_by_student, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClassAnalysisDetailByStudentBinding bind(@NonNull View view) {
        return (ItemClassAnalysisDetailByStudentBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
