/*
 * Holds typed, final references to twenty views of the report layout: LinearLayouts, FrameLayouts,
 * TextViews, ImageViews, a CircleImageView, a RecyclerView and a TabLayout. inflate and bind hand
 * the work to DataBindingUtil, which creates the concrete binding class, and its constructor fills
 * every field once. Which layout id a field holds is fixed by that class's slot table and cast
 * order, not by the field names.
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
 * Binding of layout/activity_growth_report_new.xml (the growth report of a student: header, tree, feature systems, tabs and the report fragments). Each view field is the view of the id given in the layout.
 */
public abstract class ActivityQuareRixNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout c;
    @NonNull
    public final android.widget.LinearLayout e;
    @NonNull
    public final android.widget.TextView f;
    @NonNull
    public final android.widget.ImageView g;
    @NonNull
    public final android.widget.ImageView h;
    @NonNull
    public final android.widget.ImageView i;
    @NonNull
    public final com.banzhi.lib.widget.view.CircleImageView j;
    @NonNull
    public final android.widget.ImageView l;
    @NonNull
    public final android.widget.LinearLayout o;
    @NonNull
    public final android.widget.FrameLayout q;
    @NonNull
    public final android.widget.FrameLayout r;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView s;
    @NonNull
    public final com.google.android.material.tabs.TabLayout t;
    @NonNull
    public final android.widget.TextView u;
    @NonNull
    public final android.widget.TextView v;
    @NonNull
    public final android.widget.TextView w;
    @NonNull
    public final android.widget.TextView y;
    @NonNull
    public final android.widget.TextView A;
    @NonNull
    public final android.widget.TextView B;
    @NonNull
    public final android.widget.TextView C;

    /**
     * Arguments are stored in the order given. Many share a type (eight TextViews, four
     * ImageViews, three LinearLayouts and two FrameLayouts), so passing two of them out of order
     * in the subclass would still compile and run but swap the views.
     */
    protected ActivityQuareRixNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout c, android.widget.LinearLayout e, android.widget.TextView f, android.widget.ImageView g, android.widget.ImageView h, android.widget.ImageView i, com.banzhi.lib.widget.view.CircleImageView j, android.widget.ImageView l, android.widget.LinearLayout o, android.widget.FrameLayout q, android.widget.FrameLayout r, androidx.recyclerview.widget.RecyclerView s, com.google.android.material.tabs.TabLayout t, android.widget.TextView u, android.widget.TextView v, android.widget.TextView w, android.widget.TextView y, android.widget.TextView A, android.widget.TextView B, android.widget.TextView C) {
        // The subclass passes 0 for _localFieldCount, so no observable field is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
        this.o = o;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.y = y;
        this.A = A;
        this.B = B;
        this.C = C;
    }

    @NonNull
    public static ActivityQuareRixNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuareRixNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the inflated tree is added to root; a null root leaves it
        // detached.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.activity_growth_report_new, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityQuareRixNewBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuareRixNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of this layout; DataBindingUtil's generic result is cast to
        // this type.
        return (ActivityQuareRixNewBinding) DataBindingUtil.bind(view, component);
    }
}
