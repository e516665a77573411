/*
 * Concrete binding for the report layout with twenty mapped views. mapBindings walks the inflated
 * tree into a twenty-one-slot array, using the id table for the listed slots and slot 0 for the
 * root. The second constructor casts each slot into the matching parent field; the root goes to
 * one of them and is also kept in a field of its own. No variables or observed fields exist, so
 * the dirty flag is the only state: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityQuareRixNewBindingImpl extends ActivityQuareRixNewBinding  {

    /**
     * Null: no other binding layout is included.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; each slot number must agree with the cast that reads
     * it in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (flRoot, field r); slots 1 to 20 are the other id-mapped views in field order.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: llEmpty maps to slot 1, which the constructor casts to LinearLayout and passes
        // as the first view argument, stored in field c.
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.llEmpty, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.llTags, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTendency, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivBack, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivTreeBg, 5);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivTendency, 6);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivStudentHead, 7);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivTreeLevel, 8);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.llContent, 9);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.flTree, 10);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.rvFeature, 12);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tabTree, 13);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTags, 14);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvStudentClass, 15);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTendencyMore, 16);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvStudentName, 17);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTerm, 18);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTitle, 19);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTreeName, 20);
    }
    // views
    @NonNull
    public final android.view.View mboundView0;

    public ActivityQuareRixNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots, indices 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The root in slot 0 is passed as the eleventh view argument, between slots 10 and 12, so
     * argument order and slot order differ there; a change to either must keep them in step.
     */
    public ActivityQuareRixNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.banzhi.lib.widget.view.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // This field and the parent field given slot 0 refer to the same root view, whose tag is
        // then cleared.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so lookups by view can return it.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and nonzero means a rebind is pending; the initial all-ones
                // value is replaced here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the writers' lock, since a long is not read atomically without it.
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
        // Nothing is observed, so no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
