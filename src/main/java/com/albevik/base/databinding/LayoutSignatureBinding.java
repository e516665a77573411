/*
 * Gives typed access to the four views of layout_signature: this module's SignatureView and three
 * buttons, btnCancel, btnClear and btnConfirm. An instance comes either from the inflate
 * overloads, which inflate the layout, or from bind, which attaches to a root that is already
 * inflated. The short overloads supply the default DataBindingComponent and forward to the long
 * ones, which let DataBindingUtil create the concrete subclass. The class holds only view
 * references, so any click handling or reading of the signature has to be wired up by the caller.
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
 * Binding of layout/layout_signature.xml (a signature pad and its buttons). Each view field is the view of the id of the same name.
 */
public abstract class LayoutSignatureBinding extends ViewDataBinding {
    @NonNull
    public final com.albevik.base.widget.SignatureView signatureView;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnClear;

    @NonNull
    public final android.widget.Button btnConfirm;

    /**
     * The subclass passes in views it has already found. All four fields are final and stay tied
     * to those views.
     */
    protected LayoutSignatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.base.widget.SignatureView signatureView, android.widget.Button btnCancel, android.widget.Button btnClear, android.widget.Button btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.signatureView = signatureView;
        this.btnCancel = btnCancel;
        this.btnClear = btnClear;
        this.btnConfirm = btnConfirm;
    }

    @NonNull
    public static LayoutSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.layout_signature, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of layout_signature. A view from another binding layout makes
        // this cast throw ClassCastException.
        return (LayoutSignatureBinding) DataBindingUtil.bind(view, component);
    }
}
