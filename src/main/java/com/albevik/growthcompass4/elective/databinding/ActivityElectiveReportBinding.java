/*
 * Exposes the totals screen's id-bearing views as fields and offers static inflate and bind entry
 * points that go through the data binding library with its default component. The list part is an
 * included layout, so it arrives as its own RecyclerviewBinding rather than as a bare view, and
 * its swipe refresh and list are reached through that field.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_elective_report.xml (the members' totals of an elective). Each view field is the view of the id of the same name.
 */
public abstract class ActivityElectiveReportBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flTotal;
    /**
     * Nested binding of the included pull-to-refresh list; its views are reached through this
     * field.
     */
    @NonNull
    public final com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding recyclerviewLayout;
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv2;

    protected ActivityElectiveReportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flTotal, com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding recyclerviewLayout,
            android.widget.TextView tv1, android.widget.TextView tv2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTotal = flTotal;
        this.recyclerviewLayout = recyclerviewLayout;
        this.tv1 = tv1;
        this.tv2 = tv2;
    }

    @NonNull
    public static ActivityElectiveReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityElectiveReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates the totals layout. The library picks the binding class for the layout, and the
        // generic return type gives it this type.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.elective.R.layout.activity_elective_report, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityElectiveReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityElectiveReportBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view that is already inflated. The cast assumes the view is the root of this
        // layout.
        return (ActivityElectiveReportBinding) DataBindingUtil.bind(view, component);
    }
}
