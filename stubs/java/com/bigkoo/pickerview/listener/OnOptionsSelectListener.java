// Stand-in for the com.contrarywind:Android-PickerView library (JitPack only, not on Maven Central): the option picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
