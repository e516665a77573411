package com.albevik.base.entity;

import android.graphics.Rect;

/**
 * Where a label of a radar chart is drawn: its position and its text bounds, to hit-test taps.
 */
public class RadarPointBean {
    private final float x;
    private final float y;
    private final Rect rect;

    public RadarPointBean(float x, float y, Rect rect) {
        this.x = x;
        this.y = y;
        this.rect = rect;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Whether the point (px, py) lies on the label: its text box drawn at (x, y). */
    public boolean isIn(float px, float py) {
        float w = rect == null ? 0 : rect.width();
        float h = rect == null ? 0 : rect.height();
        return px >= x && px <= x + w && py >= y - h && py <= y;
    }
}
