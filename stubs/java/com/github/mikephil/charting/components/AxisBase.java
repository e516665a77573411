// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stores axis settings and range fields for the chart stubs. Dashed grid lines are ignored here,
 * unlike MPAndroidChart.
 */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    public float[] mEntries = new float[0];
    public int mEntryCount;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private int gridColor = 0xFFA0A0A0;
    private int axisLineColor = 0xFFA0A0A0;
    private float axisLineWidth = 1f;
    private float gridLineWidth = 1f;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) mAxisValueFormatter = new DefaultValueFormatter(1);
        return mAxisValueFormatter;
    }
    public void setLabelCount(int count) { labelCount = count; forceLabels = false; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setGranularity(float g) { granularity = g; granularityEnabled = true; }
    public float getGranularity() { return granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public void setAxisLineWidth(float w) { axisLineWidth = w; }
    public void setGridLineWidth(float w) { gridLineWidth = w; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}
    public void setGridDashedLine(DashPathEffect effect) {}
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(max - mAxisMinimum); }
    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public void setAxisMinValue(float min) { setAxisMinimum(min); }
    public void setAxisMaxValue(float max) { setAxisMaximum(max); }
    public void setSpaceMin(float s) { mSpaceMin = s; }
    public void setSpaceMax(float s) { mSpaceMax = s; }
    private float mSpaceMin, mSpaceMax;
    public float getSpaceMin() { return mSpaceMin; }
    public float getSpaceMax() { return mSpaceMax; }
    /** Range of the data, used unless a minimum or maximum is set. */
    public void calculate(float dataMin, float dataMax) {
        // The range is taken as given: space min and max are stored but not added, and a zero
        // range is not widened. MPAndroidChart pads the data bounds by those spaces and widens a
        // zero range by 1 on each side. For data from 5 to 5 this gives a range of 0, so the radar
        // factor becomes 0.
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        if (!mCustomAxisMax) mAxisMaximum = dataMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
