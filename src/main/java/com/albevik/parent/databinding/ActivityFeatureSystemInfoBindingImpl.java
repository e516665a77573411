/*
 * Builds the abstract binding from a root view. mapBindings walks the layout once and puts the
 * root and four views into an array indexed through sViewsWithIds. With no variables or observed
 * fields, mDirtyFlags is the only state: construction and invalidateAll set it, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.albevik.parent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_feature_system_info: no variables, only the id-mapped views.
 */
public class ActivityFeatureSystemInfoBindingImpl extends ActivityFeatureSystemInfoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The mapped views take slots 1 to 4, and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.parent.R.id.barChart, 1);
        sViewsWithIds.put(com.albevik.parent.R.id.blockView, 2);
        sViewsWithIds.put(com.albevik.parent.R.id.indexCountRecyclerView, 3);
        sViewsWithIds.put(com.albevik.parent.R.id.pieChart, 4);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public ActivityFeatureSystemInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityFeatureSystemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[1]
            , (com.albevik.base.widget.ScrollBlockView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.github.mikephil.charting.charts.PieChart) bindings[4]
            );
        // The root must be a ScrollView, or this cast fails.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view; invalidateAll then marks it dirty and asks for a
        // rebind.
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
        // There are no observed fields, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to set on the views, so clearing the flag is the whole binding
            // pass.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
