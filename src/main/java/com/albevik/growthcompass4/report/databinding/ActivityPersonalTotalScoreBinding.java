/*
 * Gives typed access to the four views that carry ids in the total score layout: a table panel, a
 * search view and two date text views. It offers two ways to get a binding. inflate builds the
 * view tree from the layout resource, and bind wraps a tree that already exists. Both go through
 * DataBindingUtil with its default component, which picks the concrete subclass for this layout.
 */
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
 * Binding of layout/activity_personal_total_score.xml (the total score table: name search, date range, the table).
 */
public abstract class ActivityPersonalTotalScoreBinding extends ViewDataBinding {
    @NonNull
    public final cn.zhouchaoyuan.excelpanel.ExcelPanel excelPanel;
    @NonNull
    public final com.albevik.base.widget.SearchView searchView;
    @NonNull
    public final android.widget.TextView tvEndDate;
    @NonNull
    public final android.widget.TextView tvStartDate;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The four views
     * arrive already found and cast by the subclass and are stored once, so each field keeps the
     * view it was built with.
     */
    protected ActivityPersonalTotalScoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, cn.zhouchaoyuan.excelpanel.ExcelPanel excelPanel, com.albevik.base.widget.SearchView searchView, android.widget.TextView tvEndDate, android.widget.TextView tvStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.excelPanel = excelPanel;
        this.searchView = searchView;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }

    @NonNull
    public static ActivityPersonalTotalScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned root view itself.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.activity_personal_total_score, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalTotalScoreBinding bind(@NonNull View view) {
        // view must be the root of this layout; for a root of another layout, DataBindingUtil
        // builds that layout's binding type and this cast throws.
        return (ActivityPersonalTotalScoreBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
