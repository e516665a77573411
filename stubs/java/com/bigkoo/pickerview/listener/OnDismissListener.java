// Stand-in for the com.contrarywind:Android-PickerView library (JitPack only, not on Maven Central): the picker closed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
