// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;

public abstract class AxisRenderer {
    protected AxisBase mAxis;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public AxisRenderer(AxisBase axis) { mAxis = axis; }
    public Paint getPaintAxisLabels() { mAxisLabelPaint.setTextSize(mAxis.getTextSize()); return mAxisLabelPaint; }
}
