/*
 * Gives typed access to the two text views with ids in an index count row, a count and an index
 * name. The constructor keeps each view passed by the subclass in a final field. inflate builds
 * the row from its layout resource and bind wraps an existing row, both through DataBindingUtil
 * with the default component, which selects the concrete subclass for this layout.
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
 * Binding of layout/item_layout_index_count.xml (an index row of the index count screen).
 */
public abstract class ItemLayoutIndexCountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvIndexName;

    /**
     * tvCount comes before tvIndexName, matching slots 1 and 2 in the subclass. Both are
     * TextViews, so swapping them would compile but put each field on the other view.
     */
    protected ItemLayoutIndexCountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCount, android.widget.TextView tvIndexName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCount = tvCount;
        this.tvIndexName = tvIndexName;
    }

    @NonNull
    public static ItemLayoutIndexCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the caller adds the
        // row.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.item_layout_index_count, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutIndexCountBinding bind(@NonNull View view) {
        // The cast throws if view is the root of another layout.
        return (ItemLayoutIndexCountBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
