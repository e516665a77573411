/*
 * Concrete binding for the growth-tendency layout. mapBindings fills a five-slot array, with the
 * root at 0 and four id-mapped views after it, and the second constructor casts the slots into the
 * parent's fields. The layout binds no variables or observed fields, so the dirty flag is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGrowthTendencyBindingImpl extends ActivityGrowthTendencyBinding  {

    /**
     * Null: the layout includes no other binding layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 4 are the id-mapped views in field order.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivBack, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvActive, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.lineChart, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.blockView, 4);
    }

    public ActivityGrowthTendencyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityGrowthTendencyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.github.mikephil.charting.charts.LineChart) bindings[3]
            , (com.albevik.base.widget.ScrollBlockView) bindings[4]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Records this binding on the root so lookups by view find it; the root's own tag was
        // cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; only bit 0 is used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock because a long read is not atomic without it.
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
        // Nothing is observed, so changes never trigger a rebind.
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
