/*
 * Binds the honor detail layout's views to fields, with no data variables or expressions. The
 * public constructor has mapBindings walk the inflated tree into a 26-slot array, using
 * sViewsWithIds to place each id'd view at its slot. The second constructor casts slots 1 to 25
 * into the superclass and keeps slot 0, the root, itself. The only state is mDirtyFlags, which is
 * read and written only under the instance lock: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for layout_honor_info: no variables, only the id-mapped views.
 */
public class LayoutHonorInfoBindingImpl extends LayoutHonorInfoBinding  {

    /**
     * Null because the layout includes no other binding layouts; mapBindings receives it
     * unchanged.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, from 1 to 25 in the order the
        // superclass constructor takes them, leaving slot 0 to the root. For example
        // R.id.prizeCount maps to 4, so bindings[4] is passed as the fourth view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.infoContent, 1);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.bannerLayout, 2);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeBanner, 3);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeCount, 4);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeName, 5);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeDate, 6);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeTime, 7);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeCategory, 8);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeLevel, 9);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeScore, 10);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.memberPhoto, 11);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.memberName, 12);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeRemark, 13);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.creatorPhoto, 14);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.creatorName, 15);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.createTime, 16);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditGroup, 17);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditorPhoto, 18);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditorName, 19);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditTime, 20);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditStatusImage, 21);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditRemark, 22);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.auditLayout, 23);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeVertifyUnpass, 24);
        sViewsWithIds.put(com.albevik.growthcompass2.honor.R.id.prizeVertifyPass, 25);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public LayoutHonorInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one slot for the root plus the 25 mapped ids, and it must exceed the largest index
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public LayoutHonorInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has
        // nothing to handle. Each cast must match the view's type in the layout or construction
        // fails with ClassCastException; the ConvenientBanner type argument is not checked at run
        // time.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.bigkoo.convenientbanner.ConvenientBanner<com.albevik.base.entity.Attachment>) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker string that led to this
        // binding class.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees a complete binding.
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
            // True while any dirty bit is set, e.g. 0x1 after invalidateAll, and false once
            // executeBindings has stored 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id because the layout declares no variables to accept.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags change: with no variables there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, since the field initializer runs right after the superclass
     * constructor; invalidateAll in the constructor body then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
