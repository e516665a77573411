/*
 * Handles for the honor audit fragment layout: a material TabLayout, a SwipeRefreshLayout and a
 * RecyclerView, set once through the constructor. inflate builds the views from the layout
 * resource, optionally attaching them to root, while bind wraps a view already inflated from it;
 * both use the default DataBindingComponent.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_honor_audit.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentHonorAuditBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Receives the views already cast by the concrete subclass, in the order tabLayout,
     * refreshLayout, recyclerView; _localFieldCount goes to ViewDataBinding as the observed field
     * count.
     */
    protected FragmentHonorAuditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentHonorAuditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root without attaching still lets the inflater size the views for it; root may
        // be null.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.fragment_honor_audit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHonorAuditBinding bind(@NonNull View view) {
        return (FragmentHonorAuditBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
