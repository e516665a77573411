package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A chart's scroll bar: a track with a block as wide as the visible share of the chart
 * (1 / scale), placed at the scroll position (0 left end .. 1 right end). Dragging the block
 * reports the new position to the listener.
 */
public class ScrollBlockView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    private float scale = 1f;
    private float downX;
    private float downPosition;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(float scrollRate);
    }

    public ScrollBlockView(Context context) {
        this(context, null);
    }

    public ScrollBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        blockPaint.setColor(0xFF999999);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** Moves the block to position (0..1) and sizes it for the chart's zoom scale. */
    public void updateBlock(float position, float scale) {
        this.position = Math.max(0f, Math.min(1f, position));
        this.scale = Math.max(1f, scale);
        invalidate();
    }

    private float blockWidth() {
        return getWidth() / scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, trackPaint);
        float left = position * (getWidth() - blockWidth());
        canvas.drawRoundRect(left, 0, left + blockWidth(), h, h / 2, h / 2, blockPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float room = getWidth() - blockWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (room > 0) {
                    updateBlock(downPosition + (event.getX() - downX) / room, scale);
                    if (onScrollListener != null) onScrollListener.onScroll(position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
