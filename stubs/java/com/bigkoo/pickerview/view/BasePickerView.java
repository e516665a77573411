// Stand-in for the com.contrarywind:Android-PickerView library (JitPack only, not on Maven Central): a picker shown as a dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    protected Dialog dialog;
    private OnDismissListener onDismissListener;

    protected abstract Dialog createDialog();

    public void show() {
        // This stub always uses a dialog, while the library shows a bottom panel unless isDialog
        // is set.
        dialog = createDialog();
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(BasePickerView.this);
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
