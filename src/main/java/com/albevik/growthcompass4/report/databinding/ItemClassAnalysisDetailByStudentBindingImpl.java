/*
 * Builds the student record row binding. A static table maps the seven view ids to slots 1 to 7,
 * mapBindings finds each view in the tree and puts the root LinearLayout in slot 0, and the
 * constructor casts every slot to its view type before handing them to the superclass. The layout
 * has no variables or expressions, so the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears. None of the seven views is written here; anything they show must be set
 * through the public fields.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for item_class_analysis_detail_by_student: no variables, only the id-mapped views.
 */
public class ItemClassAnalysisDetailByStudentBindingImpl extends ItemClassAnalysisDetailByStudentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must line up with the bindings indexes cast in the constructor; for
        // example, tvTitle's slot 7 becomes the last superclass argument.
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.ivStudentPhoto, 1);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.mediaView, 2);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.indexName, 3);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.evalutionContent, 4);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.indexScore, 5);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.evalutionTime, 6);
        sViewsWithIds.put(com.albevik.growthcompass4.report.R.id.tvTitle, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemClassAnalysisDetailByStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots = the root at slot 0 plus the seven id slots listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemClassAnalysisDetailByStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, followed by slots 1 to 7 in the same order as the superclass
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.albevik.base.widget.MediaRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root so that setRootTag can store this binding
        // there, letting bind on the same row return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the scheduled rebind sees a finished binding.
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
            // Nonzero means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every variable id is refused with false.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag; there is no expression to evaluate for any view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all bits at first; the constructor's invalidateAll lowers it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
