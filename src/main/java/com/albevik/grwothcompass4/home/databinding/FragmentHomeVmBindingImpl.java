/*
 * Turns the layout's root view into this binding: mapBindings walks the view tree and, by
 * sViewsWithIds, puts each id-mapped view into its slot of a fourteen-slot array, and the
 * constructor casts slots 1 to 13 into the parent's fields and keeps the NestedScrollView root.
 * With no variables or observed fields, executeBindings only clears the dirty flag.
 */
package com.albevik.grwothcompass4.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_home_vm: no variables, only the id-mapped views.
 */
public class FragmentHomeVmBindingImpl extends FragmentHomeVmBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 13 are the id-mapped views in field order.
        sIncludes = null;
        // Each view id maps to a slot; R.id.rv_used maps to 13, so bindings[13] becomes rvUsed,
        // the last argument passed up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.banner, 1);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.card_evaluation, 2);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tv_evaluation_today, 3);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tv_week_teacher_count, 4);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tv_evaluation_total, 5);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.card_honor, 6);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tv_award_today, 7);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tv_award_total, 8);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.tab_menu, 9);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.rv_menu, 10);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.rg_page_indicator, 11);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.rv_rank, 12);
        sViewsWithIds.put(com.albevik.grwothcompass4.home.R.id.rv_used, 13);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentHomeVmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one more than the highest slot in sViewsWithIds; a new mapped id
        // needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentHomeVmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields since nothing is observed; each cast must match the view type in the
        // layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag, after which setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, since there is nothing else to mark dirty; during construction
                // this replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is accepted.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
