/*
 * Builds the teachers-binding binding from an inflated root. mapBindings puts the LinearLayout
 * root and the five id-tagged views into one array, and the constructor gives slots 1 to 5 to the
 * parent class as its public views. There are no variables or observed fields, so binding only
 * sets and then clears a single dirty bit.
 */
package com.albevik.manage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_teachers_binding: no variables, only the id-mapped views.
 */
public class ActivityTeachersBindingBindingImpl extends ActivityTeachersBindingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the view's slot in the bindings array. Slot 0 holds the root, so these
        // five ids plus the root give the size 6 passed to mapBindings.
        sViewsWithIds.put(com.albevik.manage.R.id.flClassName, 1);
        sViewsWithIds.put(com.albevik.manage.R.id.recyclerView, 2);
        sViewsWithIds.put(com.albevik.manage.R.id.sideBar, 3);
        sViewsWithIds.put(com.albevik.manage.R.id.tvClassName, 4);
        sViewsWithIds.put(com.albevik.manage.R.id.tvSideBarHint, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityTeachersBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityTeachersBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Each cast matches a slot above; for example, bindings[5]
        // is tvSideBarHint.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.banzhi.indexrecyclerview.widget.IndexBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that getDataBinder matched on, after which setRootTag links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets it
                // to 0.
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
