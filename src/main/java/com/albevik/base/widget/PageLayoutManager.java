/*
 * Places item i on page i / (rows * columns) at cell i % (rows * columns), and shifts everything
 * left by offsetX, the horizontal scroll in pixels. onMeasure can size a wrapped height from the
 * first item. onLayoutChildren and scrollHorizontallyBy both clamp offsetX to the last page and
 * then call fill, which lays out only the items overlapping the view. When scrolling goes idle,
 * onScrollStateChanged snaps offsetX to a page boundary with a smooth scroll, and the following
 * idle reports the page to the listener. The RecyclerView saved on attach is what that smooth
 * scroll runs on.
 */
package com.albevik.base.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in pages of rows x columns, filled row by row, with the pages side by side.
 * A horizontal swipe settles on the nearest page and reports it to the page listener.
 */
public class PageLayoutManager extends RecyclerView.LayoutManager {

    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }

    private final int rows;
    private final int columns;
    /**
     * Items per page; rows and columns are at least 1, so this is never zero where it is used as a
     * divisor.
     */
    private final int onePageSize;
    private int offsetX;
    /**
     * Last page reported to the listener; it starts at 0, so settling on page 0 first reports
     * nothing.
     */
    private int currentPage;
    private RecyclerView recyclerView;
    private OnPageSelectListener onPageSelectListener;

    public PageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageCount() {
        // Ceiling division: 10 items at 8 per page give (10 + 7) / 8 = 2 pages; 0 items give 0.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    private int maxOffset() {
        // The offset that puts the last page in view; 0 for one page or none.
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            // Wrapped height: as many rows as a full page, each as tall as the first item.
            int itemHeight = 0;
            if (state.getItemCount() > 0) {
                View child = recycler.getViewForPosition(0);
                int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
                child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemHeight = child.getMeasuredHeight();
                recycler.recycleView(child);
            }
            // Rows the items need, capped at a page: 10 items in 4 columns need 3 rows, shown as 2
            // when rows is 2.
            int rowsShown = Math.min(rows, (state.getItemCount() + columns - 1) / columns);
            height = rowsShown * itemHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // The pre-layout pass places nothing; only the real layout pass does.
        if (state.isPreLayout()) {
            return;
        }
        // Pulls an offset left over from more items or a wider page back into range before views
        // are placed.
        offsetX = Math.min(Math.max(0, offsetX), maxOffset());
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first; views placed again are taken back from it, and
        // what remains is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = pageWidth();
        int itemWidth = pageWidth / columns;
        // Rows of the page actually filled: a single row of items takes the whole height it was measured for.
        int rowsShown = Math.max(1, Math.min(rows, (getItemCount() + columns - 1) / columns));
        // Cells split the laid-out height evenly between the rows shown, the same row count
        // onMeasure used.
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rowsShown;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            int left = getPaddingLeft() + page * pageWidth + (index % columns) * itemWidth - offsetX;
            // Items lying wholly left or right of the view are not fetched or added.
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        // The scrap list is copied first because recycleView changes it while it is being walked.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamping makes a drag past either end partly consumed: with offsetX 900, maxOffset 1000
        // and dx 300, only 100 is returned, which tells RecyclerView the edge was reached.
        int target = Math.min(Math.max(0, offsetX + dx), maxOffset());
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageWidth() > 0) {
            // Rounds to the nearest page: with a page 1000 wide and offsetX 1600, page is 2 and dx
            // is 400.
            int page = Math.round(offsetX / (float) pageWidth());
            int dx = page * pageWidth() - offsetX;
            if (dx != 0 && recyclerView != null) {
                // When this snap ends the state is idle again with dx 0, and only then is the page
                // selected.
                recyclerView.smoothScrollBy(dx, 0);
            } else {
                selectPage(page);
            }
        }
    }

    /** Moves straight to the given page. */
    public void slideToPage(int page) {
        // Clamps to existing pages; the layout requested below places the views at the new offset.
        int target = Math.min(Math.max(0, page), Math.max(0, pageCount() - 1));
        offsetX = target * Math.max(0, pageWidth());
        requestLayout();
        selectPage(target);
    }

    private void selectPage(int page) {
        // Fires only on a change, so repeated idles on the same page report it once.
        if (page != currentPage) {
            currentPage = page;
            if (onPageSelectListener != null) {
                onPageSelectListener.onPageSelect(page);
            }
        }
    }
}
