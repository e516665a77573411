// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;

/**
 * Keeps the x-axis, both y-axes and their transformers, and recomputes the y-axes when data
 * changes. The scale, drag, zoom and visible-range methods below are empty here, while
 * MPAndroidChart uses them to change gestures and the viewport.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mXAxis);
    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency d) { return d == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    private final com.github.mikephil.charting.utils.Transformer mLeftAxisTransformer = new com.github.mikephil.charting.utils.Transformer(mViewPortHandler);
    private final com.github.mikephil.charting.utils.Transformer mRightAxisTransformer = new com.github.mikephil.charting.utils.Transformer(mViewPortHandler);
    public com.github.mikephil.charting.utils.Transformer getTransformer(YAxis.AxisDependency d) { return d == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }
    public void setScaleEnabled(boolean enabled) {}
    public void setScaleXEnabled(boolean enabled) {}
    public void setScaleYEnabled(boolean enabled) {}
    public void setDragEnabled(boolean enabled) {}
    public void setPinchZoom(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setDrawGridBackground(boolean enabled) {}
    public void setDrawBorders(boolean enabled) {}
    public void setVisibleXRangeMaximum(float max) {}
    public void setVisibleXRangeMinimum(float min) {}
    public void moveViewToX(float x) {}
    public void fitScreen() {}
    public void zoom(float scaleX, float scaleY, float x, float y) {}
    public void setMaxVisibleValueCount(int count) {}
    public void setHighlightPerDragEnabled(boolean enabled) {}
    /**
     * Both y-axes get the range of all data sets together, whereas the library takes each axis's
     * range only from the sets bound to it and also recomputes labels, legend and offsets.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }
}
