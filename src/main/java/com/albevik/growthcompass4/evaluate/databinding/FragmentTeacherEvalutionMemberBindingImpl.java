/*
 * Finds the member list, index bar and bottom bar of the teacher evaluation member layout and
 * keeps a pending-rebind flag. mapBindings fills four slots: the root LinearLayout at 0 and the
 * three mapped views at 1 to 3. The private constructor passes slots 1 to 3 to the superclass,
 * keeps slot 0 as mboundView0, tags the root and queues one pass. Because no variable or observed
 * field exists, executeBindings only clears the flag.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_teacher_evalution_member: no variables, only the id-mapped views.
 */
public class FragmentTeacherEvalutionMemberBindingImpl extends FragmentTeacherEvalutionMemberBinding {

    /**
     * Null: the layout has no include to bind separately.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each value is the bindings slot that the private constructor casts for that id; bottomView
     * at 3 is the highest.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.memberRecycler, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.indexBar, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.evaluate.R.id.bottomView, 3);
    }
    /**
     * Root LinearLayout at slot 0, stored here because the superclass has no field for it.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentTeacherEvalutionMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus memberRecycler, indexBar and bottomView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherEvalutionMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.banzhi.indexrecyclerview.widget.IndexBar) bindings[2]
            , (com.albevik.base.widget.EvaluateBottomView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can record this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pending pass so the first executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Later calls overwrite the flag with the same value, so pending passes never pile
                // up.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only this flag, because no child bindings exist.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable can be set; every call returns false.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every change notice.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag and touches no view.
            mDirtyFlags = 0;
        }
    }
    /**
     * Nonzero means a rebind is due. It starts at all ones and is set to 0x1 by the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
