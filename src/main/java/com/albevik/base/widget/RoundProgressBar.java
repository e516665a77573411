/*
 * Stores the two strings, max and progress, and repaints on every change; onDraw fits the ring and
 * the text sizes to the smaller side of the view. The text setters also refresh the content
 * description through changed. setAnimProgress drives setProgress frame by frame from a
 * ValueAnimator, keeping only the newest animator so a new target replaces a running one.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress: a grey track with the progress arc (of max) drawn clockwise from the top, a centre
 * text and a smaller text under it. Both texts are also its content description.
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String centerText = "";
    private String subText = "";
    private int max = 100;
    private int progress;
    private android.animation.ValueAnimator progressAnimator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 6dp stroke; onDraw insets the oval by half of it so the ring stays inside the view.
        ringPaint.setStrokeWidth(dp(6));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        changed();
    }

    public void setSubText(String text) {
        subText = text == null ? "" : text;
        changed();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against max as it stands at the time of this call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    private void changed() {
        // trim drops the joining space when either text is empty; with both empty the description
        // is empty.
        setContentDescription((centerText + " " + subText).trim());
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        // The full circle in translucent white is the track under the progress arc.
        ringPaint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // -90 degrees is the top: max 100 and progress 25 give a 90-degree sweep ending at three
        // o'clock. A max of 0 or less draws no progress.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, ringPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Text sizes follow the ring: 200 pixels across gives a 40-pixel centre text and a
        // sub-text of about 22 pixels whose baseline is about 33 pixels below the centre.
        textPaint.setTextSize(size / 5);
        canvas.drawText(centerText, cx, cy, textPaint);
        textPaint.setTextSize(size / 9);
        canvas.drawText(subText, cx, cy + size / 6, textPaint);
    }

    /** Moves the progress to the given value over a short animation. */
    public void setAnimProgress(int target) {
        // Cancelling first stops an older animation from writing its values over this one.
        if (progressAnimator != null) progressAnimator.cancel();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(progress, target);
        progressAnimator = animator;
        animator.setDuration(500);
        // Each frame goes through setProgress, so a target beyond max stops at max.
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
