// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends PieRadarChartBase<PieData> {
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }
    public CharSequence getCenterText() { return centerText; }
    public void setDrawCenterText(boolean enabled) {}
    public void setCenterTextSize(float size) {}
    public void setCenterTextColor(int color) {}
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) {}
    public void setTransparentCircleColor(int color) {}
    public void setTransparentCircleAlpha(int alpha) {}
    public void setHoleColor(int color) {}
    public void setDrawEntryLabels(boolean enabled) {}
    public void setEntryLabelColor(int color) {}
    public void setEntryLabelTextSize(float size) {}
    public void setMaxAngle(float maxangle) {}
    public void setDrawSlicesUnderHole(boolean enable) {}
}
