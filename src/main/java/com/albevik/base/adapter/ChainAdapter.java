/*
 * Draws each item into the shared fragment_chain_dialog_item row and highlights at most one row.
 * Callers choose the highlighted row through setSelectedPosition, and notify clears it whenever
 * the list is replaced, so an old index never marks a row of the new data.
 */
package com.albevik.base.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.R;
import com.albevik.base.entity.IChainData;

import java.util.List;

import app.util.ThemeManager;

/**
 * Lists strings or IChainData items; the selected position is drawn in the theme color.
 */
public class ChainAdapter<T> extends BaseRecyclerViewAdapter<T, BaseViewHolder> {
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted.
     */
    public int selectedPosition = -1;

    public ChainAdapter(List<T> mData, OnItemClickListener onItemClickListener) {
        super(mData);
        setOnItemClickListener(onItemClickListener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so that both the previously highlighted row and the new one are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fragment_chain_dialog_item;
    }

    @Override
    public void bindView(BaseViewHolder holder, T t, int position) {
        // String is checked first. Any item that is neither a String nor an IChainData throws when
        // it is bound, not when it is added.
        if (t instanceof String) {
            holder.setText(R.id.text, t.toString());
        } else if (t instanceof IChainData) {
            holder.setText(R.id.text, ((IChainData) t).getChainName());
        } else {
            throw new UnsupportedOperationException("the data must instanceof IChainData");
        }
        TextView textView = (TextView) holder.getView(R.id.text);
        // Every bind sets the color, even for rows that are not selected, so a recycled holder
        // does not keep the highlight of an earlier row.
        textView.setTextColor(selectedPosition == position ? ThemeManager.getInstance().getThemeColor() : mContext.getResources().getColor(R.color.textColor));
    }
    @Override
    public void notify(@NonNull List<T> tList) {
		// Cleared before the new list is handed on, so the first bind of the new data already sees
		// no selection.
		selectedPosition = -1;
        super.notify(tList);
    }

}
