/*
 * Concrete binding for the honor-creation form. The static block assigns each of 21 view ids a
 * slot, the public constructor has mapBindings walk the inflated tree into a 22-slot array, and
 * the second constructor casts slots 1 to 21 into the superclass fields in order and keeps slot 0
 * as the ScrollView root. There are no variables and no observed fields, so the remaining methods
 * manage one dirty flag: invalidateAll sets it and schedules a pass, executeBindings clears it,
 * and hasPendingBindings reads it.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_honor_create: no variables, only the id-mapped views.
 */
public class ActivityHonorCreateBindingImpl extends ActivityHonorCreateBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings fills every slot with a view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes run 1 to 21 in the superclass field order; adding a view means a new entry here,
        // a bigger array size below and a matching cast in the constructor.
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.rvMember, 1);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.tvSelectMember, 2);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etHonorName, 3);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.tvAwardTime, 4);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.tvAwardLevel, 5);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llScorePercent, 6);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.rvScorePercent, 7);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llZbdw, 8);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etZbdw, 9);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llPublish, 10);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etWhh, 11);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llSource, 12);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.tvSponsor, 13);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llClassName, 14);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etClass, 15);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llHeadTeacher, 16);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etHeadTeacher, 17);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.llRemark, 18);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.etHonorRemark, 19);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.mediaRecyclerView, 20);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.tvCommit, 21);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public ActivityHonorCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is slot 0 for the root plus 21 id-mapped views; giving another view slot 22 would
        // also need this size raised to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityHonorCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout declares for that id, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (com.albevik.base.widget.MediaRecyclerView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag inflation put on the root; setRootTag then attaches this binding to it so
        // DataBindingUtil can find it again.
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
        // Returns false for every id because the layout declares no variables; a caller setting
        // one learns it was not accepted.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to apply, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set so a pending pass is reported even before the constructor's
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
