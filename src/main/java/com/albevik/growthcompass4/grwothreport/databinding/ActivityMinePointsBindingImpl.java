/*
 * Concrete binding for the points layout. mapBindings walks the inflated tree into nine slots,
 * with the root at 0 and the eight ids of the table after it. The second constructor passes slots
 * 1 to 8 to the parent and keeps slot 0 in its own field. No variables or observed fields exist,
 * so the only state is the dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMinePointsBindingImpl extends ActivityMinePointsBinding  {

    /**
     * Null: no other binding layout is included.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table used by mapBindings; slot numbers must match the casts in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 8 are the id-mapped views in field order.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivStudentPhoto, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvStudentName, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvClassName, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvPoints, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.pointsTitle, 5);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.rvPoints, 6);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.articleTitle, 7);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.rvArticle, 8);
    }
    // views
    @NonNull
    public final android.view.View mboundView0;

    public ActivityMinePointsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityMinePointsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // The root gets its own field because the parent declares none for it; its tag is cleared
        // once mapping is done.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and nonzero means a rebind is pending; the field's initial
                // all-ones value is replaced here during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Same lock as the writers, since a long is not read atomically without it.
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
