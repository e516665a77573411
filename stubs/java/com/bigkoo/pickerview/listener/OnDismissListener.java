// Stand-in for Android-PickerView (com.contrarywind, not served by any registry): called when the picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
