/*
 * Lists OrgEntity names in a RecyclerView using one item layout and tints at most one row as
 * selected. selectedPosition is the shared state: setSelectedPosition stores it and redraws all
 * rows, bindView compares each row's position against it, and notify clears it to -1 before
 * passing new data on.
 */
package com.albevik.base.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import core.frame.app.util.ThemeManager;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.R$color;
import com.albevik.base.R$id;
import com.albevik.base.R$layout;
import com.albevik.base.entity.OrgEntity;

import java.util.List;

public class ChainListAdapter extends BaseRecyclerViewAdapter<OrgEntity, BaseViewHolder> {

    /**
     * -1 means no selection, since no bound position is negative.
     */
    public int selectedPosition = -1;

    public ChainListAdapter(List<OrgEntity> data, OnItemClickListener listener) {
        super(data);
        setOnItemClickListener(listener);
    }

    @Override
    public void bindView(BaseViewHolder viewHolder, OrgEntity d, int position) {
        viewHolder.setText(R$id.text, d.getName());
        final TextView textView = viewHolder.getView(R$id.text);
        // The selected item is tinted with the theme color, the others use the default text color
        textView.setTextColor(selectedPosition == position ? ThemeManager.getInstance().getThemeColor() : mContext.getResources().getColor(R$color.textColor));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R$layout.fragment_chain_dialog_item;
    }

    @Override
    public void notify(@NonNull List<OrgEntity> datas) {
        // Reset first so an old index cannot highlight a row of the new list.
        selectedPosition = -1;
        super.notify(datas);
    }
}
