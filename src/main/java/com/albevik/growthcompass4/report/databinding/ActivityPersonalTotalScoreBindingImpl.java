/*
 * Builds the total score binding from a view tree. A static table maps each of the four view ids
 * to a slot, mapBindings fills an array with the root LinearLayout at slot 0 and the id views at
 * slots 1 to 4, and the constructor casts those slots and passes them to the superclass. The
 * layout declares no variables or expressions, so a single dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it without touching any view.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_personal_total_score: no variables, only the id-mapped views.
 */
public class ActivityPersonalTotalScoreBindingImpl extends ActivityPersonalTotalScoreBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the bindings index cast for that view in the
        // constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.excelPanel, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.searchView, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.tvEndDate, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.tvStartDate, 4);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityPersonalTotalScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 is slot 0 for the root plus four id slots; a smaller count would leave
        // no room for slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityPersonalTotalScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (cn.zhouchaoyuan.excelpanel.ExcelPanel) bindings[1]
            , (com.albevik.base.widget.SearchView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's own marker tag on the root, so that setRootTag can store this
        // binding there and a later bind on the same root returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the scheduled rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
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
        // No variables are declared, so every id is rejected with false.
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
    /**
     * Starts with every bit set. The constructor's invalidateAll lowers it to 0x1 and
     * executeBindings to 0, so hasPendingBindings is true from construction until the first rebind
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
