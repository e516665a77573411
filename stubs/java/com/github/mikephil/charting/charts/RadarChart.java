// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;

/**
 * The web-drawing setters do nothing here, unlike MPAndroidChart. getFactor uses the whole view's
 * half-size rather than the content area, and the y-axis spans from the lower of 0 and the data
 * minimum to the data maximum.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    protected XAxisRendererRadarChart mXAxisRenderer = new XAxisRendererRadarChart(mXAxis, this);
    public RadarChart(Context context) { super(context); }
    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getYAxis() { return mYAxis; }
    public void setWebLineWidth(float width) {}
    public void setWebLineWidthInner(float width) {}
    public void setWebColor(int color) {}
    public void setWebColorInner(int color) {}
    public void setWebAlpha(int alpha) {}
    public void setDrawWeb(boolean enabled) {}
    public void setSkipWebLineCount(int count) {}
    /** Angle between two axes (web lines), in degrees. */
    public float getSliceAngle() {
        int n = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        return n == 0 ? 360f : 360f / n;
    }
    public float getYRange() { return mYAxis.mAxisRange; }
    /** Pixels per value unit on the web's radius. */
    public float getFactor() { float r = Math.min(getWidth(), getHeight()) / 2f; return getYRange() == 0 ? 0 : r / getYRange(); }
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mYAxis.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
    }
}
