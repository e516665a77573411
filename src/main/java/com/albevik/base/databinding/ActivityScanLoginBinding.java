/*
 * Exposes the tvBack, tvLogin and tvCancle text views of the scan-login layout as final fields,
 * set once in the constructor. The static helpers inflate or bind that layout through
 * DataBindingUtil and return it as this type, falling back to the default component.
 */
package com.albevik.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_scan_login.xml (confirm a login on another device). Each view field is the view of the id of the same name.
 */
public abstract class ActivityScanLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvBack;

    @NonNull
    public final android.widget.TextView tvLogin;

    @NonNull
    public final android.widget.TextView tvCancle;

    /**
     * The views come in the order tvBack, tvLogin, tvCancle, matching slots 1 to 3 of the layout's
     * mapping. _localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    protected ActivityScanLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvBack, android.widget.TextView tvLogin, android.widget.TextView tvCancle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBack = tvBack;
        this.tvLogin = tvLogin;
        this.tvCancle = tvCancle;
    }

    @NonNull
    public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id fixes which binding DataBindingUtil.inflate builds. With attachToRoot false,
     * root serves only as the source of layout parameters.
     */
    @NonNull
    public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.activity_scan_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScanLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of an inflated activity_scan_login tree.
     */
    @NonNull
    public static ActivityScanLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityScanLoginBinding) DataBindingUtil.bind(view, component);
    }
}
