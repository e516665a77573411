/*
 * Ties the layout's root FrameLayout to the binding and tracks a pending rebind with one
 * dirty-flag word. The layout has no variables, so a rebind only clears that word. Both flag
 * updates happen under the object's own lock.
 */
package com.albevik.growthcompass4.exchange.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_transaction_students: no variables; the root is flContent.
 */
public class ActivityTransactionStudentsBindingImpl extends ActivityTransactionStudentsBinding  {

    public ActivityTransactionStudentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, into slot 0. There are no includes and no
        // id-mapped children to look up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    public ActivityTransactionStudentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0]);
        this.flContent.setTag(null);
        setRootTag(root);
        // The flag word starts with all bits set. invalidateAll narrows it to bit 0 and schedules
        // a rebind, and executeBindings later resets it to 0.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, since the layout declares no variable to accept.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
