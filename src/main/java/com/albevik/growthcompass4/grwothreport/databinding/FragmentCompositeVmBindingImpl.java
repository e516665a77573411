/*
 * Binds a layout whose root FrameLayout holds a second FrameLayout containing two included chart
 * layouts, a radar and a ring, plus three views with ids. It declares no variables; its job is to
 * track changes in the two child bindings and run their bindings. In mDirtyFlags, 0x1 marks a ring
 * change, 0x2 a radar change and 0x4 a full invalidation. hasPendingBindings checks these bits and
 * then each child, while executeBindings clears them and runs both children.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.albevik.growthcompass4.grwothreport.R;

import binding.DataBindingIds;

public class FragmentCompositeVmBindingImpl extends FragmentCompositeVmBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    static {
        // Seven binding slots: 0 and 1 are the two frame layouts, 2 and 3 the included radar and
        // ring, and 4 to 6 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit inside slot 1 and are stored at slots 2 and 3, in the same order as
        // the layout names.
        sIncludes.setIncludes(1, new String[]{"layout_chart_radar", "layout_chart_ring"}, new int[]{2, 3},
                new int[]{R.layout.layout_chart_radar, R.layout.layout_chart_ring});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvComposite, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.photoRecycler, 6);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentCompositeVmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentCompositeVmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // 2 is the number of observed local fields: id 0 is the ring binding and id 1 the radar
        // binding, matching onFieldChange.
        super(bindingComponent, root, 2
                , (LayoutChartRingBinding) bindings[3]
                , (LayoutChartRadarBinding) bindings[2]
                , (RecyclerView) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
        );
        setContainedBinding(this.ringLayout);
        setContainedBinding(this.radarLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full invalidation. Both children are invalidated as well, so that
            // everything rebinds.
            mDirtyFlags = 0x4L;
        }
        radarLayout.invalidateAll();
        ringLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (radarLayout.hasPendingBindings()) {
            return true;
        }
        if (ringLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, so it always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both child bindings use the same lifecycle owner as this one.
        radarLayout.setLifecycleOwner(lifecycleOwner);
        ringLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRingLayout((LayoutChartRingBinding) object, fieldId);
            case 1:
                return onChangeRadarLayout((LayoutChartRadarBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeRingLayout(LayoutChartRingBinding ringLayout, int fieldId) {
        // Only a change to the field id DataBindingIds.propertyId sets the ring bit; any other
        // field id is ignored and returns false.
        if (fieldId == DataBindingIds.propertyId) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRadarLayout(LayoutChartRadarBinding radarLayout, int fieldId) {
        if (fieldId == DataBindingIds.propertyId) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported during the run sets
            // its bit again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(radarLayout);
        executeBindingsOn(ringLayout);
    }
}
