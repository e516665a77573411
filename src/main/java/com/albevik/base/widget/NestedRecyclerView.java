package com.albevik.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a scrolling page (the home menu grid that pages sideways): while a finger moves more sideways than up or
 * down, the page lets this list have the touch.
 */
public class NestedRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
