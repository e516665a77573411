/*
 * Gives typed access to the views of fragment_evaluate_member: the drawer area, the tab row, the
 * member list, the index bar beside it, the hint text shown next to that bar, and the bottom bar.
 * inflate builds the layout through DataBindingUtil with the default component and returns its
 * binding, while bind wraps a view that is already inflated. A subclass finds the six views and
 * passes them in layout order to the protected constructor, which keeps them in final fields.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_evaluate_member.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentEvaluateMemberBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout drawerEvaluate;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView memberRecycler;
    @NonNull
    public final com.banzhi.indexrecyclerview.widget.IndexBar indexBar;
    @NonNull
    public final android.widget.TextView tvSideBarHint;
    @NonNull
    public final com.albevik.base.widget.EvaluateBottomView bottomView;

    /**
     * The six views are stored in the order given, so the subclass must pass them cast to these
     * exact types in this parameter order.
     */
    protected FragmentEvaluateMemberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout drawerEvaluate, com.google.android.material.tabs.TabLayout tabLayout, androidx.recyclerview.widget.RecyclerView memberRecycler, com.banzhi.indexrecyclerview.widget.IndexBar indexBar, android.widget.TextView tvSideBarHint, com.albevik.base.widget.EvaluateBottomView bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerEvaluate = drawerEvaluate;
        this.tabLayout = tabLayout;
        this.memberRecycler = memberRecycler;
        this.indexBar = indexBar;
        this.tvSideBarHint = tvSideBarHint;
        this.bottomView = bottomView;
    }

    @NonNull
    public static FragmentEvaluateMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_evaluate_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEvaluateMemberBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view's binding is of another type.
        return (FragmentEvaluateMemberBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
