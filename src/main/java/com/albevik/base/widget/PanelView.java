/*
 * Keeps the segment list, the needle share and two centre strings, and every setter invalidates so
 * onDraw repaints from them. onDraw derives all geometry from the view size: a half ring whose
 * centre sits near the bottom edge, coloured segments swept from left to right over the top, then
 * the needle and the texts. setMean picks whether each segment's width comes from its entry's
 * value or all segments are equal.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A gauge: a half ring cut into segments (one per level, as wide as its range), a needle at a share
 * of the whole (0..1), and two lines of text in the centre (the value and its level).
 */
public class PanelView extends View {

    /** One segment of the gauge: its name and its width. */
    public static class PanelEntry {
        private final String name;
        private final float value;

        public PanelEntry(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public float getValue() {
            return value;
        }
    }

    /**
     * Segment colours by index, reused in a cycle: a sixth entry takes the first colour again.
     */
    private static final int[] COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFF9575CD};
    private final List<PanelEntry> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean mean;
    private float percent;
    private String centerText1;
    private String centerText2;

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<PanelEntry> data) {
        entries.clear();
        if (data != null) {
            entries.addAll(data);
        }
        invalidate();
    }

    public List<PanelEntry> getData() {
        return entries;
    }

    /** Whether the segments share the ring by their widths (true) or equally (false). */
    public void setMean(boolean mean) {
        this.mean = mean;
        invalidate();
    }

    public void setPercent(float percent) {
        // Clamped to 0..1 so the needle always points somewhere on the half ring.
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setCenterText1(String text) {
        centerText1 = text;
        invalidate();
    }

    public void setCenterText2(String text) {
        centerText2 = text;
        invalidate();
    }

    public String getCenterText1() {
        return centerText1;
    }

    public String getCenterText2() {
        return centerText2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The radius fits a half circle into the view, half the width or the full height,
        // whichever is less, minus a 20-pixel margin.
        float r = Math.min(w / 2f, h) - 20f;
        if (r <= 0) {
            return;
        }
        float cx = w / 2f, cy = h - 10f;
        arc.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24f);
        // The sum the sweeps are shared from; with no entries it is 0 and every sweep would be 0.
        float total = 0f;
        for (PanelEntry e : entries) {
            total += mean ? e.getValue() : 1f;
        }
        // 180 degrees is the left end; canvas angles run clockwise, so the sweeps pass over the
        // top towards 360, the right end.
        float start = 180f;
        for (int i = 0; i < entries.size(); i++) {
            float part = mean ? entries.get(i).getValue() : 1f;
            // With mean on and values 30, 50 and 20, the total is 100 and the sweeps are 54, 90
            // and 36 degrees; with mean off each of the three takes 60.
            float sweep = total <= 0 ? 0 : 180f * part / total;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(arc, start, sweep, false, paint);
            start += sweep;
        }
        // Same angle scale as the arcs: percent 0 points left, 0.5 straight up, 1 right.
        double angle = Math.toRadians(180 + 180 * percent);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.DKGRAY);
        // The needle stops 30 pixels short of the ring.
        canvas.drawLine(cx, cy, (float) (cx + (r - 30) * Math.cos(angle)), (float) (cy + (r - 30) * Math.sin(angle)), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36f);
        if (centerText1 != null) {
            // The first text sits halfway up the radius, and the second 40 pixels below it.
            canvas.drawText(centerText1, cx, cy - r / 2f, paint);
        }
        paint.setTextSize(28f);
        if (centerText2 != null) {
            canvas.drawText(centerText2, cx, cy - r / 2f + 40f, paint);
        }
    }
}
