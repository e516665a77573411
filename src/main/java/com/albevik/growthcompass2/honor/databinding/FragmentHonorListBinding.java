/*
 * Gives typed access to the views of the honor list layout: three frame and text view pairs named
 * term, type and grade, a search view, a refresh layout and a recycler view. The protected
 * constructor stores each view once in a final field, and a concrete subclass supplies the views
 * after looking them up by id. Callers get an instance through inflate, for a new view tree, or
 * bind, for a view already inflated from this layout; both go through DataBindingUtil with the
 * default component.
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
 * Binding of layout/fragment_honor_list.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentHonorListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flTerm;
    @NonNull
    public final android.widget.TextView tvTerm;
    @NonNull
    public final android.widget.FrameLayout flType;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.FrameLayout flGrade;
    @NonNull
    public final android.widget.TextView tvGrade;
    @NonNull
    public final com.albevik.base.widget.SearchView searchView;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Views arrive in field order. Three FrameLayouts and three TextViews share types, so a
     * swapped argument still compiles and only shows up as the wrong view on screen.
     */
    protected FragmentHonorListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flTerm, android.widget.TextView tvTerm, android.widget.FrameLayout flType, android.widget.TextView tvType, android.widget.FrameLayout flGrade, android.widget.TextView tvGrade, com.albevik.base.widget.SearchView searchView, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTerm = flTerm;
        this.tvTerm = tvTerm;
        this.flType = flType;
        this.tvType = tvType;
        this.flGrade = flGrade;
        this.tvGrade = tvGrade;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentHonorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.fragment_honor_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHonorListBinding bind(@NonNull View view) {
        // The cast throws if the view carries the binding of some other layout.
        return (FragmentHonorListBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
