/*
 * Builds a focusable popup whose content is a ScrollView wrapping a vertical LinearLayout, with
 * one TextView row per data item. setData rebuilds every row from the given list. Each row's click
 * handler reads the listener field at tap time, so the listener may be set before or after the
 * data. setGravity restyles the rows already built and is also kept for rows built later. The last
 * three methods only forward to setData, setOnItemClickListener and show.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albevik.base.entity.PopupData;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of items (their {@link PopupData#getItemText()}); a tap on a row calls the item click
 * listener with the row's position. Width is a share of the screen width (0..1]; height is a share of
 * the screen height, or a LayoutParams constant (WRAP_CONTENT / MATCH_PARENT).
 */
public class ListPopupWindow<T> extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final LinearLayout list;
    private final List<T> data = new ArrayList<>();
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private OnItemClickListener listener;

    public ListPopupWindow(Context context, float width, float height) {
        super(context);
        this.context = context;
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        int screenH = context.getResources().getDisplayMetrics().heightPixels;
        // A width in (0, 1] is a share of the screen: 0.8 on a 1080-pixel screen gives 864. Any
        // other value passes through as pixels or a LayoutParams constant, so -2 stays
        // WRAP_CONTENT.
        setWidth(width > 0 && width <= 1 ? (int) (screenW * width) : (int) width);
        setHeight(height > 0 && height <= 1 ? (int) (screenH * height) : (int) height);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Height as a LayoutParams constant (WRAP_CONTENT / MATCH_PARENT) or in pixels. */
    public ListPopupWindow(Context context, float width, int height) {
        // The int is widened to float and goes through the same rule, so MATCH_PARENT (-1) stays a
        // constant, while a height of exactly 1 counts as the whole screen height.
        this(context, width, (float) height);
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) data.addAll(items);
        list.removeAllViews();
        // 12dp of padding on every side of each row, converted to pixels for this display.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            TextView row = new TextView(context);
            // Items that are not PopupData show String.valueOf, so a null item shows as "null".
            row.setText(item instanceof PopupData ? ((PopupData) item).getItemText() : String.valueOf(item));
            row.setGravity(gravity);
            row.setPadding(pad, pad, pad, pad);
            // Each row captures its own index, and that index is the position reported to the
            // listener.
            final int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public List<T> getData() {
        // Returns the internal list itself, so changing it does not rebuild the rows.
        return data;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // The cast holds because setData adds only TextViews to list.
        for (int i = 0; i < list.getChildCount(); i++) ((TextView) list.getChildAt(i)).setGravity(gravity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the list below the anchor, inside the parent. */
    public void show(View parent, View anchor) {
        // The parent is used only when anchor is null; the window drops down below whichever view
        // is chosen.
        showAsDropDown(anchor != null ? anchor : parent);
    }

    public void setDataList(List<T> items) {
        setData(items);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void showAtAnchorViewRelativeParent(View parent, View anchor) {
        show(parent, anchor);
    }
}
