// Stand-in for zBarLibary's ScanView (cn.bertsir.zbar, not served by any registry): the scan frame over the camera, drawn as a plain frame with its corner colour.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {

    private final Paint paint = new Paint();
    private int type = 1;
    private int lineSpeed;
    private int lineColor;
    private int lineStyle;

    public ScanView(Context context) { this(context, null); }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    /** 1: a square QR frame; 2: a wide bar-code frame. */
    public void setType(int type) { this.type = type; invalidate(); }

    public void setCornerColor(int color) { paint.setColor(color); invalidate(); }

    public void setLineSpeed(int speed) { lineSpeed = speed; }

    public void setLineColor(int color) { lineColor = color; }

    public void setScanLineStyle(int style) { lineStyle = style; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() * 2 / 3;
        int h = type == 2 ? w / 2 : w;
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        canvas.drawRect(left, top, left + w, top + h, paint);
    }
}
