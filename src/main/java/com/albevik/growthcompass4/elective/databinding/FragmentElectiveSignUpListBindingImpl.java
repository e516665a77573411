/*
 * Binds the elective sign-up list fragment layout, whose FrameLayout root contains only an
 * included recyclerview layout. With no id-mapped views, the tables give mapBindings two slots,
 * the root at 0 and the include at 1, and the constructor passes the include up as the
 * superclass's one child. Dirty tracking works as in the other bindings of this package: 0x1 when
 * the included binding reports DataBindingIds.propertyId, 0x2 after invalidateAll. executeBindings
 * clears the word before it rebinds the included layout.
 */
package com.albevik.growthcompass4.elective.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.DataBindingIds;

public class FragmentElectiveSignUpListBindingImpl extends FragmentElectiveSignUpListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"recyclerview"},
            new int[] {1},
            new int[] {com.albevik.growthcompass4.elective.R.layout.recyclerview});
        // No view outside the include needs an id mapping, so this table is null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentElectiveSignUpListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentElectiveSignUpListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding) bindings[1]
            );
        // Registers the include as a child of this binding so its rebinding runs from here.
        setContainedBinding(this.recyclerviewLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass by setting the dirty word to 0x2 and invalidating the
        // included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwarded so the included layout's views are rebound as well.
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
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        recyclerviewLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the included binding, the only observed field given the count of 1
                // passed to the superclass.
                return onRecyclerviewChanged((com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onRecyclerviewChanged(com.albevik.growthcompass4.elective.databinding.RecyclerviewBinding Recyclerview, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // All view work happens in the included binding; this layout binds nothing itself.
        executeBindingsOn(recyclerviewLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recyclerview
    flag mapping end*/
}
