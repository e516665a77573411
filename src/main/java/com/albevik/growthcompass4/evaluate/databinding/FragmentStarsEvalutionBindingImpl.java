/*
 * Finds the five views of the stars evaluation layout and tracks whether a binding pass is due.
 * mapBindings builds a six-slot array. The root ScrollView is at slot 0 and starsRoot, timeView,
 * starsInfo, starsContent and uploadView are at slots 1 to 5. The private constructor casts each
 * slot to its view type, passes slots 1 to 5 to the superclass and keeps the root as mboundView0.
 * With no variables or observable fields, a binding pass only clears mDirtyFlags.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_stars_evalution: no variables, only the id-mapped views.
 */
public class FragmentStarsEvalutionBindingImpl extends FragmentStarsEvalutionBinding {

    /**
     * Null, because no include needs its own binding.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers must match the casts in the private constructor. If starsRoot were mapped to
     * another slot, its LinearLayout cast would hit a different view.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.starsRoot, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.timeView, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.starsInfo, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.starsContent, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.uploadView, 5);
    }
    /**
     * The root is a ScrollView, unlike the LinearLayout roots of the other evaluation layouts, so
     * its cast uses ScrollView.
     */
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentStarsEvalutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root plus the five mapped views; uploadView at 5 is the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStarsEvalutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.albevik.growthcompass4.evaluate.widget.TimeView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.albevik.base.widget.MediaRecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the ScrollView's tag, then setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resetting to 0x1 under the lock replaces any earlier value, so one pass covers
                // many invalidations.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The result depends on this flag alone, because the binding has no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False for every variableId, because the layout defines no variable.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so false is returned and no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag changes; view contents stay as the user or other code left them.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until invalidateAll runs during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
