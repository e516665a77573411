// Stand-in for the excel-panel table view (an outside library no registry serves): a header row (the adapter's corner
// view, then one view per column) above one row per left item (its left view, then its cells), scrolling both ways.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import table.ListRefreshable;

public class ExcelPanel extends ScrollView {

    private final LinearLayout table;
    private ListRefreshable<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(table, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(horizontal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListRefreshable<?, ?, ?> adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.setOnDataChangedListener(this::layoutTable);
        layoutTable();
    }

    public ListRefreshable<?, ?, ?> getAdapter() {
        return adapter;
    }

    /**
     * Builds every header, left and cell view at once and rebuilds them all on each data change,
     * where the library's panel recycles them through RecyclerViews; the view type passed is
     * always 0.
     */
    private void layoutTable() {
        table.removeAllViews();
        if (adapter == null) return;
        LinearLayout header = row();
        View corner = adapter.createHeaderView();
        // The corner heads the left column; without left items there is none.
        if (corner != null && adapter.hasLeftItems()) header.addView(corner);
        for (int top = 0; top < adapter.getTopCount(); top++) {
            RecyclerView.ViewHolder holder = adapter.createTopViewHolder(header, 0);
            adapter.bindTopViewHolder(holder, top);
            header.addView(holder.itemView);
        }
        table.addView(header);
        for (int left = 0; left < adapter.getLeftCount(); left++) {
            LinearLayout row = row();
            if (adapter.hasLeftItems()) {
                RecyclerView.ViewHolder holder = adapter.createLeftViewHolder(row, 0);
                adapter.bindLeftViewHolder(holder, left);
                row.addView(holder.itemView);
            }
            for (int top = 0; top < adapter.getTopCount(); top++) {
                RecyclerView.ViewHolder holder = adapter.createCellViewHolder(row, 0);
                adapter.bindCellViewHolder(holder, left, top);
                row.addView(holder.itemView);
            }
            table.addView(row);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }
}
