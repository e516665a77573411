// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    String getLabel();
    int getColor();
    void setValueFormatter(ValueFormatter f);
    ValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    void setValueTextSize(float size);
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
}
