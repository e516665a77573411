/*
 * Exposes the four views of the honor home list layout: a DropTabView and a SearchView from the
 * base widget module, a SwipeRefreshLayout and a RecyclerView. The constructor fills the final
 * fields once; inflate and bind are the entry points, both using the default DataBindingComponent
 * and returning the library-created subclass.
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
 * Binding of layout/activity_honor_home_list.xml. Each view field is the view of the id of the same name.
 */
public abstract class ActivityHonorHomeListBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.DropTabView dropView;
    @NonNull
    public final com.albevik.base.widget.SearchView searchLayout;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Views arrive already cast by the subclass, in the same order as its slots 1 to 4;
     * _localFieldCount is passed on as the number of observed fields.
     */
    protected ActivityHonorHomeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.base.widget.DropTabView dropView, com.albevik.base.widget.SearchView searchLayout, com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropView = dropView;
        this.searchLayout = searchLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityHonorHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot chooses between adding the views to root and using root
        // only for layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_honor_home_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHonorHomeListBinding bind(@NonNull View view) {
        return (ActivityHonorHomeListBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
