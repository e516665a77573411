/*
 * Concrete honor-chart binding: mapBindings sorts the inflated views into a six-slot array by the
 * id table built in the static block, and the second constructor casts slots 1 to 5 into the
 * superclass fields while slot 0 becomes the LinearLayout root. The layout has no variables or
 * observed fields, so binding work reduces to one dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_honor_chart: no variables, only the id-mapped views.
 */
public class ActivityHonorChartBindingImpl extends ActivityHonorChartBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout pulls in no included layouts, so every slot holds a plain view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the bindings indexes cast in the constructor below;
        // swapping two would hand a view to the wrong field or fail its cast.
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.dropTabView, 1);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.starPie, 2);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.starDetail, 3);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizePie, 4);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeDetail, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityHonorChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityHonorChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.albevik.base.widget.DropTabView) bindings[1]
            , (com.github.mikephil.charting.charts.PieChart) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.PieChart) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass right after construction.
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
    /**
     * Any nonzero value means a pass is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
