/*
 * Gives typed access to the students screen's list, its IndexBar and a text view. The protected
 * constructor stores the views a subclass finds. The static helpers inflate or bind
 * fragment_students_binding through DataBindingUtil, returning this type and using the default
 * component when none is given.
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
 * Binding of layout/fragment_students_binding.xml (students with their letter bar). Each view field is the view of the id of the same name.
 */
public abstract class FragmentStudentsBindingBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.banzhi.indexrecyclerview.widget.IndexBar indexBar;

    @NonNull
    public final android.widget.TextView textView;

    /**
     * Views arrive in slot order recyclerView, indexBar, textView. _localFieldCount is the number
     * of observed fields and goes unchanged to ViewDataBinding.
     */
    protected FragmentStudentsBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.banzhi.indexrecyclerview.widget.IndexBar indexBar, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.indexBar = indexBar;
        this.textView = textView;
    }

    @NonNull
    public static FragmentStudentsBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id decides which binding is built. For a fragment, the container goes in as root
     * with attachToRoot false, as BaseVMFragment does for its own layouts.
     */
    @NonNull
    public static FragmentStudentsBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, com.albevik.base.R.layout.fragment_students_binding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStudentsBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of this layout's inflated tree.
     */
    @NonNull
    public static FragmentStudentsBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentStudentsBindingBinding) DataBindingUtil.bind(view, component);
    }
}
