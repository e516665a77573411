/*
 * Builds the index count info binding from a root view. mapBindings fills a six-slot array: slot 0
 * is the root LinearLayout and slots 1 to 5 are the views listed in sViewsWithIds, which are
 * passed on to the base constructor. Since the layout has no variables and no observed fields,
 * binding reduces to a single dirty flag. invalidateAll raises that flag and requests a rebind,
 * and executeBindings only clears it.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_index_count_info: no variables, only the id-mapped views.
 */
public class ActivityIndexCountInfoBindingImpl extends ActivityIndexCountInfoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. For example, the view with id
        // rvIndex goes into slot 3 and becomes the rvIndex field. These slot numbers must stay in
        // step with the casts in the second constructor.
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.ivOrder, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.llOrder, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.rvIndex, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.tvCourse, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.tvSubtitle, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityIndexCountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: the root plus the five views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityIndexCountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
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
        // No observable fields are bound (the local field count is 0), so no change ever triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The invalidateAll call at the end of the constructor runs after
     * this initializer and leaves only bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
