/*
 * Places the children in rows of three equal cells across the width, shifting odd rows right by
 * half a cell. Each coin is centred in its cell. Worked example: width 300 gives a cell of 100;
 * item 4 sits in row 1, column 1, so with w 60 its left is 100 + 50 + 20 = 170.
 */
package com.albevik.base.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the coins out over the tree's crown: rows of three, every other row shifted by half a coin.
 */
public class CoinLayoutManager extends RecyclerView.LayoutManager {

    private static final int PER_ROW = 3;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps every view first, so each layout pass places all items again from position 0.
        detachAndScrapAttachedViews(recycler);
        int cell = getWidth() / PER_ROW;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int row = i / PER_ROW;
            // Math.max keeps a coin wider than its cell at the cell's left edge instead of a
            // negative inset.
            int left = (i % PER_ROW) * cell + (row % 2 == 1 ? cell / 2 : 0) + Math.max(0, (cell - w) / 2);
            // Row top uses this coin's own height, so rows line up only when the coins share a
            // height.
            int top = row * h;
            layoutDecorated(view, left, top, left + w, top + h);
        }
    }
}
