/*
 * Binds the elective sign-up fragment layout: a LinearLayout root containing an included
 * recyclerview layout and a RecyclerView found by the id recyclerView_category. The static tables
 * make mapBindings fill three slots: the root at 0, the include at 1 and the RecyclerView at 2,
 * which the second constructor passes to the superclass. The included binding is observed as local
 * field 0, and its property changes set dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings clears the word and rebinds only the included layout, which also receives the
 * forwarded invalidation and lifecycle owner.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.DataBindingIds;

public class FragmentElectiveSignUpBindingImpl extends FragmentElectiveSignUpBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 3 matches the slot count given to mapBindings; the include sits under the root,
        // view 0, and fills slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"recyclerview"},
            new int[] {1},
            new int[] {com.albevik.growthcompass4.elective.R.layout.recyclerview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.elective.R.id.recyclerView_category, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentElectiveSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentElectiveSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.recyclerviewLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the root view be mapped back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 with 0x2; both make hasPendingBindings report true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        recyclerviewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock; the included binding is asked
        // afterwards, outside it.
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
        // No variables exist in this layout, so every id returns true without storing anything.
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
        // Other field ids return false, which tells the caller no rebind is needed.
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
            // Cleared first so a change arriving while the included layout rebinds marks this
            // binding dirty again.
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
