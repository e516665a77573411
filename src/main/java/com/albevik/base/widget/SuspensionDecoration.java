/*
 * Draws group headers for a RecyclerView whose rows match the datas list by adapter position.
 * isGroupStart picks the rows that open a group, getItemOffsets reserves titleHeight above each of
 * them, onDraw paints the header into that gap, and onDrawOver paints the first visible row's tag
 * over the top of the list so one header stays pinned while scrolling. The list given here or
 * through setData must stay in step with the adapter's items, since every lookup goes by position.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.ISuspension;

/**
 * Item decoration of an indexed list: a letter header (the item's suspension tag) above the first
 * row of each group, and the current group's header pinned at the top.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspension> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int padding;

    public SuspensionDecoration(Context context, List<? extends ISuspension> datas) {
        this.datas = datas;
        // 24 dp header height and 12 dp text inset are turned into pixels once here; the text size
        // is 14 sp.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns this for chaining. It does not invalidate, so new offsets only apply on the list's
     * next layout.
     */
    public SuspensionDecoration setData(List<? extends ISuspension> datas) {
        this.datas = datas;
        return this;
    }

    /**
     * Null for a missing list or any position outside it, including RecyclerView.NO_POSITION (-1)
     * for a view on its way out.
     */
    private String tagAt(int position) {
        if (datas == null || position < 0 || position >= datas.size()) return null;
        return datas.get(position).getSuspensionTag();
    }

    private boolean isGroupStart(int position) {
        if (position < 0 || datas == null || position >= datas.size() || !datas.get(position).isShowSuspension()) return false;
        String tag = tagAt(position);
        // A row only opens a group if isShowSuspension is true. With tags A, A, B, row 0 starts a
        // group, row 1 does not (same tag as row 0) and row 2 does; a null tag always starts one.
        return position == 0 || tag == null || !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The header space is the row's own top offset, so the row is pushed down by titleHeight.
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The header fills the offset gap, from titleHeight above the child's top down to that
            // top.
            if (isGroupStart(position)) drawTitle(c, parent, child.getTop() - titleHeight, tagAt(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        // The pinned header takes the first attached child's tag even when that row has
        // isShowSuspension false; only a null tag skips it.
        String tag = tagAt(parent.getChildAdapterPosition(parent.getChildAt(0)));
        if (tag != null) drawTitle(c, parent, parent.getPaddingTop(), tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(0xFFEEEEEE);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(0xFF666666);
        // The text size stands in for the text height when centring: with a 24 px header and 14 px
        // text the baseline is at top + 24 - 5 = top + 19.
        c.drawText(tag == null ? "" : tag, parent.getPaddingLeft() + padding, top + titleHeight - (titleHeight - paint.getTextSize()) / 2, paint);
    }
}
