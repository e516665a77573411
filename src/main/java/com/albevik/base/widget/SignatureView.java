package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The signature pad of SignaturePopup (layout_signature): strokes drawn with a finger;
 * {@link #clear()} wipes them and {@link #getClearBlankBitmap()} gives the signature with the
 * blank margins around the strokes cut off.
 */
public class SignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean drawn;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            path.lineTo(event.getX(), event.getY());
            drawn = true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        drawn = false;
        invalidate();
    }

    /** The pad drawn into a bitmap, cut to the strokes (the whole pad when nothing is drawn). */
    public Bitmap getClearBlankBitmap() {
        int w = Math.max(getWidth(), 1), h = Math.max(getHeight(), 1);
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(full));
        if (!drawn) return full;
        path.computeBounds(bounds, true);
        float pad = paint.getStrokeWidth();
        int left = (int) Math.max(0, bounds.left - pad), top = (int) Math.max(0, bounds.top - pad);
        int right = (int) Math.min(w, bounds.right + pad + 1), bottom = (int) Math.min(h, bounds.bottom + pad + 1);
        if (right <= left || bottom <= top) return full;
        return Bitmap.createBitmap(full, left, top, right - left, bottom - top);
    }
}
