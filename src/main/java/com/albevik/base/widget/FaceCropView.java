package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The face screen's crop frame over the camera preview: a centred square, four fifths of the
 * view's width. cropRect is that square in screen coordinates.
 */
public class FaceCropView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public FaceCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    public Rect getCropRect() {
        int size = getWidth() * 4 / 5;
        int[] at = new int[2];
        getLocationOnScreen(at);
        int left = at[0] + (getWidth() - size) / 2;
        int top = at[1] + (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getWidth() * 4 / 5;
        frame.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawRect(frame, paint);
    }
}
