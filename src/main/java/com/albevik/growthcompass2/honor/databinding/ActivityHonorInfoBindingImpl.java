/*
 * Concrete honor-detail binding that combines an id-mapped Toolbar with two included layouts.
 * mapBindings walks the tree into four slots, creating bindings for the includes in slots 2 and 3,
 * and the second constructor passes the Toolbar and both nested bindings to the superclass,
 * keeping slot 0 as the LinearLayout root. Its own dirty flag is set by invalidateAll and cleared
 * by executeBindings.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_honor_info: no variables, only the id-mapped views.
 */
public class ActivityHonorInfoBindingImpl extends ActivityHonorInfoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 like the bindings array; only index 0 has includes registered.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Includes sit under the root at index 0: layout_honor_info goes to slot 2 and
        // layout_honor_star to slot 3.
        sIncludes.setIncludes(0, new String[] {"layout_honor_info", "layout_honor_star"}, new int[] {2, 3}, new int[] {com.albevik.growthcompass2.honor.R.layout.layout_honor_info, com.albevik.growthcompass2.honor.R.layout.layout_honor_star});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.toolbar, 1);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityHonorInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root, the toolbar and the two include slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityHonorInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 are cast to binding types because the include table makes mapBindings
        // store bindings, not views, in them.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (LayoutHonorInfoBinding) bindings[2]
            , (LayoutHonorStarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
