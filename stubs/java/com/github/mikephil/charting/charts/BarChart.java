// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Holds bar data and groups it on request; the four bar display setters at the end do nothing
 * here, unlike MPAndroidChart.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public BarData getBarData() { return mData; }
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData != null) { mData.groupBars(fromX, groupSpace, barSpace); notifyDataSetChanged(); }
    }
    public void setFitBars(boolean enabled) {}
    public void setHighlightFullBarEnabled(boolean enabled) {}
    public void setDrawValueAboveBar(boolean enabled) {}
    public void setDrawBarShadow(boolean enabled) {}
}
