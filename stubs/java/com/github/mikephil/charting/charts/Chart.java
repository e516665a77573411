// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/** A chart view: holds its data and draws its data sets' values (the library's renderers are not stood in for). */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    /**
     * Stands in for MPAndroidChart's chart view: it keeps the data, description, legend, listeners
     * and highlights, and onDraw writes each data set's label and y values as a text line instead
     * of plotting them.
     */
    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final com.github.mikephil.charting.utils.ViewPortHandler mViewPortHandler = new com.github.mikephil.charting.utils.ViewPortHandler();
    private com.github.mikephil.charting.listener.OnChartGestureListener mGestureListener;

    public com.github.mikephil.charting.utils.ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    /** The area the data is drawn in: the whole view here. */
    public android.graphics.RectF getContentRect() { return new android.graphics.RectF(0, 0, getWidth(), getHeight()); }
    public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener l) { mGestureListener = l; }
    public com.github.mikephil.charting.listener.OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    public Chart(Context context) { super(context); setWillNotDraw(false); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); setWillNotDraw(false); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); setWillNotDraw(false); }

    public void setData(T data) { mData = data; notifyDataSetChanged(); }
    public T getData() { return mData; }
    public void clear() { mData = null; invalidate(); }
    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }
    public void notifyDataSetChanged() {}
    public Description getDescription() { return mDescription; }
    /** null hides the description; otherwise its text and state are taken over. */
    public void setDescription(Description desc) {
        mDescription.setEnabled(desc != null && desc.isEnabled());
        if (desc != null) mDescription.setText(desc.getText());
    }
    public Legend getLegend() { return mLegend; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * The no-data text color is ignored here, and so are extra offsets and markers below.
     */
    public void setNoDataTextColor(int color) {}
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
    public boolean isTouchEnabled() { return touchEnabled; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {}
    public void setDrawMarkers(boolean enabled) {}
    public void highlightValues(Highlight[] highs) { mIndicesToHighlight = highs; invalidate(); }
    public void highlightValue(Highlight high, boolean callListener) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (high == null || mData == null) mSelectionListener.onNothingSelected();
            else {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
                // The highlight's x is used as an index into the data set here, while the library
                // finds the entry whose x value matches the highlight.
                Entry e = set == null || (int) high.getX() >= set.getEntryCount() ? null : set.getEntryForIndex((int) high.getX());
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }
    /**
     * These animation calls redraw at once here, with no animation, unlike the library.
     */
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }
    /**
     * The center of the whole view is used here, where the library uses the center of its content
     * area.
     */
    public MPPointF getCenterOffsets() { return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f); }
    public MPPointF getCenter() { return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(28f);
        if (isEmpty()) {
            canvas.drawText(noDataText, 10f, getHeight() / 2f, textPaint);
            return;
        }
        float y = 30f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            StringBuilder b = new StringBuilder(set.getLabel() == null ? "" : set.getLabel()).append(':');
            for (int j = 0; j < set.getEntryCount(); j++) b.append(' ').append(set.getEntryForIndex(j).getY());
            canvas.drawText(b.toString(), 10f, y, textPaint);
            y += 32f;
        }
    }
}
