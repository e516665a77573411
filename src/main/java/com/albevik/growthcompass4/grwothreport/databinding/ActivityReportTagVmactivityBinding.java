/*
 * Holds typed, final references to thirteen views of the tag layout, among them a
 * SwipeRefreshLayout, a CircleImageView and a TabLayout. inflate and bind hand the work to
 * DataBindingUtil, which creates the concrete binding class for the layout, and that class's
 * constructor fills every field once. The field names do not say which layout id each holds; the
 * subclass's cast order decides it.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_report_tag_vmactivity.xml (the growth tags of a student under the growth tree). Each view field is the view of the id given in the layout.
 */
public abstract class ActivityReportTagVmactivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout d;
    @NonNull
    public final android.widget.ImageView e;
    @NonNull
    public final android.widget.ImageView f;
    @NonNull
    public final com.banzhi.lib.widget.view.CircleImageView g;
    @NonNull
    public final android.widget.ImageView i;
    @NonNull
    public final android.widget.FrameLayout l;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout n;
    @NonNull
    public final android.widget.LinearLayout o;
    @NonNull
    public final com.google.android.material.tabs.TabLayout p;
    @NonNull
    public final android.widget.TextView r;
    @NonNull
    public final android.widget.TextView s;
    @NonNull
    public final android.widget.TextView u;
    @NonNull
    public final android.widget.TextView v;

    /**
     * Arguments are stored as given. Several share a type (four TextViews, three ImageViews and
     * two LinearLayouts), so passing two of them out of order would still compile but swap the
     * views.
     */
    protected ActivityReportTagVmactivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout d, android.widget.ImageView e, android.widget.ImageView f, com.banzhi.lib.widget.view.CircleImageView g, android.widget.ImageView i, android.widget.FrameLayout l, com.banzhi.lib.widget.refresh.SwipeRefreshLayout n, android.widget.LinearLayout o, com.google.android.material.tabs.TabLayout p, android.widget.TextView r, android.widget.TextView s, android.widget.TextView u, android.widget.TextView v) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.i = i;
        this.l = l;
        this.n = n;
        this.o = o;
        this.p = p;
        this.r = r;
        this.s = s;
        this.u = u;
        this.v = v;
    }

    @NonNull
    public static ActivityReportTagVmactivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportTagVmactivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the inflated tree is added to root; a null root leaves it
        // detached.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.activity_report_tag_vmactivity, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityReportTagVmactivityBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReportTagVmactivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of this layout; DataBindingUtil's generic result is cast to
        // this type.
        return (ActivityReportTagVmactivityBinding) DataBindingUtil.bind(view, component);
    }
}
