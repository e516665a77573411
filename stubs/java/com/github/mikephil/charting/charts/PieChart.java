// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Each slice is a row of its entry label (its value as the description); a tap on a slice highlights it and tells the listener. */
public class PieChart extends PieRadarChartBase<PieData> {
    /**
     * Shows each slice as a row of text with the entry's label, its value or formatted pie label
     * as the row's content description. Hole, center text and percent settings are only stored,
     * and the setters that do nothing are ignored, where MPAndroidChart draws them.
     */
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
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getHoleRadius() { return holeRadius; }
    public void setTransparentCircleRadius(float percent) {}
    public void setTransparentCircleColor(int color) {}
    public void setTransparentCircleAlpha(int alpha) {}
    public void setHoleColor(int color) {}
    public void setDrawEntryLabels(boolean enabled) {}
    public void setEntryLabelColor(int color) {}
    public void setEntryLabelTextSize(float size) {}
    public void setMaxAngle(float maxangle) {}
    public void setDrawSlicesUnderHole(boolean enable) {}

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            final int index = i;
            final PieEntry e = set.getEntryForIndex(i);
            ValueFormatter f = set.getValueFormatter();
            TextView slice = new TextView(getContext());
            slice.setText(e.getLabel());
            slice.setContentDescription(f == null ? String.valueOf(e.getValue()) : f.getPieLabel(e.getValue(), e));
            // A tap on a row stands in for a tap on the slice. The highlight uses the entry index
            // as x, the entry value as y and data set 0, and it reaches the listener through
            // highlightValue.
            slice.setOnClickListener(v -> {
                if (isTouchEnabled() && isHighlightPerTapEnabled()) highlightValue(new Highlight(index, e.getValue(), 0), true);
            });
            addView(slice);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 40;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(10, y, 10 + getChildAt(i).getMeasuredWidth(), y + getChildAt(i).getMeasuredHeight());
            y += getChildAt(i).getMeasuredHeight();
        }
    }
}
