package com.albevik.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar of a score counted in steps of 1/scale: progress 35 at scale 10 is a score of 3.5.
 */
public class CountSeekBar extends AppCompatSeekBar {
    private int scale = 1;

    public CountSeekBar(Context context) {
        super(context);
    }

    public CountSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
