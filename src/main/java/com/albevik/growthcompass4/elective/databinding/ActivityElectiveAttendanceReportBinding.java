/*
 * Holds the four views of the absence report screen that have ids, so screen code reaches them as
 * fields instead of looking them up. The subclass fills them from its mapped view array.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_elective_attendance_report.xml (the elective absence report). Each view field is the view of the id of the same name.
 */
public abstract class ActivityElectiveAttendanceReportBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.albevik.base.widget.DropTabView tabView;
    @NonNull
    public final android.widget.TextView tvEndDate;
    @NonNull
    public final android.widget.TextView tvStartDate;

    /**
     * Only the subclass calls this, passing views it has already found by id. The local field
     * count goes to the base class, which uses it to track observables.
     */
    protected ActivityElectiveAttendanceReportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView, com.albevik.base.widget.DropTabView tabView,
            android.widget.TextView tvEndDate, android.widget.TextView tvStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tabView = tabView;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }
}
