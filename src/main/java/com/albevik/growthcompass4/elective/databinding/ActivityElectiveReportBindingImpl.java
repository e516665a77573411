/*
 * Binds the activity report layout, whose root is a LinearLayout holding an included recyclerview
 * layout, two text views and a frame layout. The static tables tell mapBindings to fill a
 * five-slot array: slot 0 is the root, slot 1 the included binding, and slots 2 to 4 the views
 * found by id. The second constructor hands those slots to the superclass in its own order.
 * Pending work lives in one dirty-flag word: 0x1 when the included binding reports a property
 * change, 0x2 after invalidateAll. executeBindings clears the word and rebinds only the included
 * layout.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.DataBindingIds;

public class ActivityElectiveReportBindingImpl extends ActivityElectiveReportBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 5 matches the slot count passed to mapBindings; the include is registered on
        // view 0, the root, and lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"recyclerview"},
            new int[] {1},
            new int[] {com.albevik.growthcompass4.elective.R.layout.recyclerview});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers 2, 3 and 4 are the indexes the second constructor casts to TextView,
        // TextView and FrameLayout.
        sViewsWithIds.put(com.albevik.growthcompass4.elective.R.id.tv1, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.elective.R.id.tv2, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.elective.R.id.fl_total, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityElectiveReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityElectiveReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the included binding is field 0, which is
        // the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Links the included binding to this one so its rebinding is driven from this binding.
        setContainedBinding(this.recyclerviewLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is replaced by 0x2; either value is
                // non-zero and counts as pending in hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        recyclerviewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recyclerviewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        recyclerviewLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRecyclerviewChanged((com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onRecyclerviewChanged(com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding Recyclerview, int fieldId) {
        // Only a change tagged with DataBindingIds.propertyId marks this binding dirty and asks
        // for a rebind; other field ids return false.
        if (fieldId == DataBindingIds.propertyId) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change reported during
            // executeBindingsOn sets a bit again and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(recyclerviewLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recyclerview
    flag mapping end*/
}
