/*
 * Gives typed access to the three views of the item_manage_student layout: a check box, a circular
 * image view and a text view. An instance comes either from the inflate overloads, which inflate
 * the layout, or from bind, which attaches to a root that is already inflated. The short overloads
 * forward with the default DataBindingComponent. The long ones let DataBindingUtil create the
 * concrete subclass.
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
 * Binding of layout/item_manage_student.xml (a student row with its check box). Each view field is the view of the id of the same name.
 */
public abstract class ItemManageStudentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox itemStudentCheck;

    @NonNull
    public final com.banzhi.lib.widget.view.CircleImageView itemStudentPhoto;

    @NonNull
    public final android.widget.TextView itemStudentName;

    /**
     * The subclass passes in views it has already found. The final fields stay tied to those views
     * for the life of the binding.
     */
    protected ItemManageStudentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox itemStudentCheck, com.banzhi.lib.widget.view.CircleImageView itemStudentPhoto, android.widget.TextView itemStudentName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemStudentCheck = itemStudentCheck;
        this.itemStudentPhoto = itemStudentPhoto;
        this.itemStudentName = itemStudentName;
    }

    @NonNull
    public static ItemManageStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemManageStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.item_manage_student, root, attachToRoot, component);
    }

    @NonNull
    public static ItemManageStudentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemManageStudentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be this layout's root. If it belongs to another binding layout, the cast
        // throws ClassCastException.
        return (ItemManageStudentBinding) DataBindingUtil.bind(view, component);
    }
}
