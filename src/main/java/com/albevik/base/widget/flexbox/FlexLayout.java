/*
 * Creates one child view per adapter item in setAdapter and places the children in wrapping rows.
 * onMeasure and onLayout run the same walk: a child joins the current row unless it is not the
 * first there and would pass the content width, in which case a new row starts below the tallest
 * child of the row before. A tap goes through select, which has the adapter restyle each child as
 * selected or not and then records the index. A default chosen with setDefauleSelect is drawn only
 * when setAdapter runs after it.
 */
package com.albevik.base.widget.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import adapter.SelectAdapter;

/**
 * Lays its item views out left to right, wrapping to a new row when one is full. The items come from
 * a SelectAdapter; tapping one makes it the selected item and tells the listener.
 */
public class FlexLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, int position);
    }

    private SelectAdapter<?> adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the selected child; -1 means none.
     */
    private int selected = -1;

    public FlexLayout(Context context) {
        this(context, null);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAdapter<?> getAdapter() {
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(SelectAdapter<?> adapter) {
        this.adapter = adapter;
        // Old item views are dropped on each call, so the children are rebuilt from scratch for
        // the new adapter.
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The raw cast lets an item of unknown type be handed back to the adapter that
            // supplied it.
            View view = ((SelectAdapter) adapter).createItemView(this, i, adapter.getItem(i));
            // Each view captures its own index, so a later tap reports that item's position.
            view.setOnClickListener(v -> select(position));
            addView(view);
        }
        // Only the default item gets bindSelected here; the others keep the look createItemView
        // gave them. An index outside the items is ignored.
        if (selected >= 0 && selected < adapter.getCount()) adapter.bindSelected(this, getChildAt(selected), selected);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The item selected before any tap. */
    public void setDefauleSelect(int position) {
        // Only stored here; it takes effect at the next setAdapter call.
        selected = position;
    }

    private void select(int position) {
        if (adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                // Every child is rebound on each tap, so the previously selected one is reset
                // without being tracked separately.
                if (i == position) adapter.bindSelected(this, getChildAt(i), i);
                else adapter.bindUnselected(this, getChildAt(i), i);
            }
        }
        selected = position;
        if (onItemClickListener != null) onItemClickListener.onItemClick(this, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every child fits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // With content width 300 and children 120, 120, 120, the third would end at 360, so it
            // opens a second row at y equal to the taller of the first two. The x > 0 check puts a
            // child wider than the row alone on a row instead of leaving an empty one.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Width is the widest row and height the sum of row heights, each plus padding and then
        // cut by resolveSize to what the parent spec allows.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the row walk of onMeasure, but with the content width taken from the final
        // bounds.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Each child is placed at its measured size at the top of its row; a shorter child is
            // not centred in a taller row.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
