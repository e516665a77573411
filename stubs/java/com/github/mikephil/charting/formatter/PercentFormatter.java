// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    public DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
    private PieChart pieChart;
    public PercentFormatter() {}
    public PercentFormatter(PieChart pieChart) { this.pieChart = pieChart; }
    @Override public String getFormattedValue(float value) { return mFormat.format(value) + " %"; }
}
