/*
 * Holds typed references to the views of the parent star layout: a frame and text view pair named
 * type, a summary text view, a refresh layout and a recycler view. The fields are final and set
 * once by the protected constructor. inflate and bind create an instance through DataBindingUtil
 * with the default component.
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
 * Binding of layout/fragment_honor_parent_star.xml (a child's stars). Each view field is the view of the id of the same name.
 */
public abstract class FragmentHonorParentStarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flType;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvSummary;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * tvType and tvSummary are both TextViews, so passing them in the wrong order compiles and
     * only puts content in the wrong view.
     */
    protected FragmentHonorParentStarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flType, android.widget.TextView tvType, android.widget.TextView tvSummary, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flType = flType;
        this.tvType = tvType;
        this.tvSummary = tvSummary;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentHonorParentStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root is used only
        // for layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.fragment_honor_parent_star, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHonorParentStarBinding bind(@NonNull View view) {
        // The cast throws when the view was inflated from a different binding layout.
        return (FragmentHonorParentStarBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
