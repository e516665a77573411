// Stand-in for the com.banzhi.lib library (not served by any registry): androidx SwipeRefreshLayout (pull-down refresh) plus pull-up loading when the content is at its end.
package com.banzhi.lib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }

    private SwipeRefresh.Mode mode = SwipeRefresh.Mode.PULL_FROM_START;
    private OnPullUpRefreshListener pullUpListener;
    private boolean pullUpRefreshing;
    private final int touchSlop;
    private float downY;
    private boolean tracking;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeRefresh.Mode getMode() {
        return mode;
    }

    /** DISABLED turns both gestures off; PULL_FROM_START allows pull-down; BOTH adds pull-up. */
    public void setMode(SwipeRefresh.Mode mode) {
        this.mode = mode == null ? SwipeRefresh.Mode.DISABLED : mode;
        setEnabled(this.mode != SwipeRefresh.Mode.DISABLED);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        this.pullUpListener = listener;
    }

    public boolean isPullUpRefreshing() {
        return pullUpRefreshing;
    }

    public void setPullUpRefreshing(boolean refreshing) {
        this.pullUpRefreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode == SwipeRefresh.Mode.BOTH && pullUpListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    tracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking && downY - ev.getY() > touchSlop && !pullUpRefreshing && !isRefreshing()
                            && !contentCanScrollDown()) {
                        tracking = false;
                        pullUpRefreshing = true;
                        pullUpListener.onPullUpRefresh();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True while the content (the first child that is not the spinner) can scroll further down. */
    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.getClass().getName().equals("androidx.swiperefreshlayout.widget.CircleImageView")) {
                return child.canScrollVertically(1);
            }
        }
        return false;
    }
}
