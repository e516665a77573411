// Stand-in for the com.contrarywind:Android-PickerView library (JitPack only, not on Maven Central): the date picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
