/*
 * Finds the views of the evaluate-member screen and keeps the dirty flag that the data binding
 * runtime checks. The public constructor asks mapBindings for a six-slot array. Slot 0 holds the
 * root and slots 1 to 5 hold the views listed in sViewsWithIds. The private constructor passes
 * those slots to the superclass in the same order. No variables or observable fields exist here,
 * so the flag only goes from pending to clear: invalidateAll marks it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_evaluate_member: no variables, only the id-mapped views.
 */
public class FragmentEvaluateMemberBindingImpl extends FragmentEvaluateMemberBinding {

    /**
     * Null because this layout has no include entries, so mapBindings creates no nested bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The entries start at 1 because slot 0
     * is kept for the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.tabLayout, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.memberRecycler, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.indexBar, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.tvSideBarHint, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.bottomView, 5);
    }

    public FragmentEvaluateMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 must be one more than the highest slot in sViewsWithIds (5); a smaller size
        // would leave bindings[5] out of range in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEvaluateMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.banzhi.indexrecyclerview.widget.IndexBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.albevik.base.widget.EvaluateBottomView) bindings[5]
            );
        // Clears the tag on drawerEvaluate, a view field held by the superclass, before setRootTag
        // stores this binding on root.
        this.drawerEvaluate.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so mDirtyFlags holds all ones until
        // invalidateAll sets it to 0x1 and queues one rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this same lock, here and in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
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
        // Returns false for every variableId, because no variable can be set on this binding.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change report never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is no expression to evaluate, so clearing the flag is the whole job; after this,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Any nonzero value counts as pending; 0 means up to date.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
