/*
 * Gives typed access to the single FrameLayout of its layout. Static helpers inflate or bind that
 * layout through DataBindingUtil, passing the default binding component.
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
 * Binding of layout/activity_transaction_students.xml (a class's students to trade with). flContent is the view of that id.
 */
public abstract class ActivityTransactionStudentsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flContent;

    protected ActivityTransactionStudentsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        // flContent is final, so the view a binding holds stays fixed for the binding's whole
        // lifetime.
        this.flContent = flContent;
    }

    @NonNull
    public static ActivityTransactionStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root view is returned unattached and the caller adds it to
        // a parent. The parent is still used for layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.exchange.R.layout.activity_transaction_students, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTransactionStudentsBinding bind(@NonNull View view) {
        // The cast assumes the view came from this layout. DataBindingUtil chooses the binding
        // class from the view's tag, and a view from another layout makes the cast fail.
        return (ActivityTransactionStudentsBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
