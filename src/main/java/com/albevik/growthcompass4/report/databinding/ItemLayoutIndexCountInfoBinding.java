/*
 * Gives typed access to the three text views with ids in a row of counts: a count, a name and an
 * org name. The constructor stores each view passed by the subclass in a final field. inflate
 * builds the row from the layout resource and bind wraps an existing row, both through
 * DataBindingUtil with the default component, which returns the concrete subclass for this layout.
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
 * Binding of layout/item_layout_index_count_info.xml (a student or class row of an index's counts).
 */
public abstract class ItemLayoutIndexCountInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvOrgName;

    /**
     * The order tvCount, tvName, tvOrgName matches slots 1, 2 and 3 in the subclass. All three are
     * TextViews, so a reordering would compile but attach fields to the wrong views.
     */
    protected ItemLayoutIndexCountInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCount, android.widget.TextView tvName, android.widget.TextView tvOrgName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvOrgName = tvOrgName;
    }

    @NonNull
    public static ItemLayoutIndexCountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the row is added to root, and the binding returned is still the
        // row's own.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.item_layout_index_count_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLayoutIndexCountInfoBinding bind(@NonNull View view) {
        // view must be this layout's root; the root of another layout gives a different binding
        // type, and the cast throws.
        return (ItemLayoutIndexCountInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
