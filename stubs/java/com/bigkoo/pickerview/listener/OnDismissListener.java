// Stand-in for Android-PickerView's OnDismissListener (JitPack/JCenter only, not served).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
