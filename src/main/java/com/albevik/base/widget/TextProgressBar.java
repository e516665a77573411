/*
 * Lets the platform ProgressBar draw the bar first, then paints a white label centred over it. The
 * label comes from getText, which returns the string set with setProgressText when there is one
 * and otherwise works out an integer percent from the progress and max. Setting the text back to
 * null returns to the percent.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text centred on it: the text given to setProgressText, or else
 * the progress as a percentage of max.
 */
public class TextProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String progressText;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The default style is the horizontal bar, so the short constructors give a horizontal
        // progress bar.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    public void setProgressText(String text) {
        progressText = text;
        invalidate();
    }

    /** The text drawn on the bar. */
    public String getText() {
        if (progressText != null) {
            return progressText;
        }
        int max = getMax();
        // Integer division rounds down: progress 2 of max 3 gives 66%. A max of 0 gives 0% instead
        // of dividing by zero.
        return (max > 0 ? getProgress() * 100 / max : 0) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float x = (getWidth() - bounds.width()) / 2f;
        // The bounds' centre is negative (above the baseline), so subtracting it lowers the
        // baseline until the glyphs' middle sits at the view's middle.
        float y = getHeight() / 2f - bounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }
}
