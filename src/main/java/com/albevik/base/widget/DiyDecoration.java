/*
 * Draws a one-pixel divider in a given colour after each child of a RecyclerView. getItemOffsets
 * reserves size pixels below each row (VERTICAL) or after each column (otherwise), and onDraw
 * paints a rectangle into that gap. Both methods read the same orientation and size, so the line
 * always falls in the reserved space. The paint colour is resolved once from a colour resource in
 * the constructor. onDraw walks only the attached children, so only visible rows get a line, and
 * the last one gets it too.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider between the rows of a list, in the given colour. orientation is
 * RecyclerView.VERTICAL (1) for a line under each row, HORIZONTAL (0) for a line after each column.
 */
public class DiyDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for both the reserved gap and the drawn line, so changing it keeps the two equal.
     */
    private final int size = 1;

    /** A line under each row in the list line colour. */
    public DiyDecoration(Context context) {
        this(context, RecyclerView.VERTICAL, com.albevik.growthcompass4.R.color.line);
    }

    public DiyDecoration(Context context, int orientation, @ColorRes int colorRes) {
        this.orientation = orientation;
        // The resource is resolved here once; later theme changes do not recolour the line.
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // The gap is below each row, including the last one.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Starts right after the child's bottom margin, where the reserved gap begins. For
                // example, bottom 200 and margin 8 draw the line from 208 to 209.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // Any orientation other than VERTICAL draws a vertical line after the child's
                // right margin.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
