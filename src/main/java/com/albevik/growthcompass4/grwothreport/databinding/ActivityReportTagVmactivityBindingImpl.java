/*
 * Concrete data binding for the report tag activity layout. It maps each id-bearing view to a
 * fixed slot and passes those views to the abstract binding's constructor. It keeps a single
 * dirty-flag word. The layout has no variables and no observed fields, so setVariable and
 * onFieldChange refuse every call, and executeBindings writes into no view. The constructor always
 * ends with invalidateAll, so one rebind pass is scheduled as soon as the binding exists.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReportTagVmactivityBindingImpl extends ActivityReportTagVmactivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (llRoot, field o); slots 1 to 13 are the other id-mapped views in field order.
        sIncludes = null;
        // Each key is a view id and each value is that view's slot in the array mapBindings fills;
        // the second constructor reads the views back by these same slot numbers, so a slot
        // changed here must change there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.llTreeTabs, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivBack, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivTreeBg, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivStudentHead, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.ivTreeLevel, 5);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.flTree, 6);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.refreshLayout, 7);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tabTree, 9);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvStudentClass, 10);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvStudentName, 11);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTagCount, 12);
        sViewsWithIds.put(com.albevik.growthcompass4.grwothreport.R.id.tvTreeName, 13);
    }
    // views
    @NonNull
    public final android.view.View mboundView0;

    public ActivityReportTagVmactivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the length of the slot array, one more than the highest slot used (13).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityReportTagVmactivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange handling none.
        // Each cast must match the view's class in the layout, or construction throws
        // ClassCastException; bindings[0], the root, is passed as a LinearLayout, so the layout's
        // root must be one.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.banzhi.lib.widget.view.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.banzhi.lib.widget.refresh.SwipeRefreshLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag is cleared once the root sits in its slot, then setRootTag records
        // this binding on root so a later lookup of the binding from that view returns this
        // object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags nonzero and asks for a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The whole word is replaced under the lock; any nonzero value counts as pending
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        // The rebind request is made outside the lock, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the field's initial value (all bits set) and invalidateAll leave this nonzero,
            // so the answer is true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is accepted.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is ever observed, so no change calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags reset here; there is no bound value to push into any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
