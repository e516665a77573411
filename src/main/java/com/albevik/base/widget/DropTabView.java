package com.albevik.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of filter tabs ("全部 ▾"): each tab shows the chosen value of its filter, and a tap on a
 * tab tells the listener which tab (to open that filter's choices under it).
 */
public class DropTabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(android.view.View view, int index);
    }

    private OnTabClickListener onTabClickListener;

    public DropTabView(Context context) {
        this(context, null);
    }

    public DropTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Lays out count tabs with the given titles. */
    public void setTabs(int count, String[] titles) {
        removeAllViews();
        int padding = (int) (tabPadding * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(titles != null && i < titles.length ? titles[i] : "");
            if (minEms > 0) tab.setMinEms(minEms);
            if (textSize > 0) tab.setTextSize(textSize);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(v, index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Lays out count tabs, the first titled title. */
    public void setTabs(int count, String title) {
        setTabs(count, new String[]{title});
    }

    /** Lays out count tabs, their texts set later (setTabText). */
    public void setTabCount(int count) {
        setTabs(count, (String[]) null);
    }

    public void setTabText(int index, String text) {
        if (index >= 0 && index < getChildCount()) {
            ((TextView) getChildAt(index)).setText(text);
        }
    }

    /** Shows or hides one tab (View.VISIBLE, View.GONE). */
    public void setTabVisibility(int index, int visibility) {
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setVisibility(visibility);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private int minEms;

    /** Each tab's text is at least ems wide (tabs laid out now and later). */
    public void setMinEms(int ems) {
        minEms = ems;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                ((android.widget.TextView) getChildAt(i)).setMinEms(ems);
            }
        }
    }

    private int tabPadding = 10;
    private float textSize;

    /** The text size (sp) of the tabs laid out after this. */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    /** The padding (dp) of the tabs laid out after this. */
    public void setPadding(int dp) {
        tabPadding = dp;
    }
}
