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
 * Binding of layout/activity_personal_total_score.xml (root only: the screen that binds its views is not in the build yet).
 */
public abstract class ActivityPersonalTotalScoreBinding extends ViewDataBinding {

    protected ActivityPersonalTotalScoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityPersonalTotalScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_personal_total_score, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalTotalScoreBinding bind(@NonNull View view) {
        return (ActivityPersonalTotalScoreBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
