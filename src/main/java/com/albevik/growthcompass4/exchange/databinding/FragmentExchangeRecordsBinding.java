/*
 * Exposes the views of a list screen as final typed fields: a drop-down tab bar, a search box, a
 * pull-to-refresh container and a RecyclerView. It also offers inflate and bind entry points. The
 * overloads without a component pass DataBindingUtil's default one, so both forms end in the same
 * DataBindingUtil call. A subclass supplies the views, already resolved from the layout, through
 * the protected constructor.
 */
package com.albevik.growthcompass4.exchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_exchange_records.xml (the articles a student can exchange). Each view field is the view of the id of the same name.
 */
public abstract class FragmentExchangeRecordsBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.DropTabView dropTabView;
    @NonNull
    public final com.albevik.base.widget.SearchView searchView;
    @NonNull
    public final com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected FragmentExchangeRecordsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.albevik.base.widget.DropTabView dropTabView, com.albevik.base.widget.SearchView searchView,
            com.banzhi.lib.widget.refresh.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        // _localFieldCount is handed to the base class unchanged. The subclass passes 0, because
        // the layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.dropTabView = dropTabView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentExchangeRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so inflation logic
        // lives in one place.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExchangeRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, the inflated root is returned unattached, and the caller adds
        // it to its container.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.exchange.R.layout.fragment_exchange_records, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentExchangeRecordsBinding bind(@NonNull View view) {
        // Delegates to the two-argument overload with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentExchangeRecordsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from this layout. A view whose tag maps to
        // another binding class makes it throw ClassCastException.
        return (FragmentExchangeRecordsBinding) DataBindingUtil.bind(view, component);
    }
}
