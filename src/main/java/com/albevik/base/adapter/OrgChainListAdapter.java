/*
 * Shows each OrgEntity's name in the same fragment_chain_dialog_item row that ChainAdapter uses,
 * with the same highlight scheme. The highlighted row is set by setSelectedPosition and reset to
 * none by notify when the list is replaced.
 */
package com.albevik.base.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.R;
import com.albevik.base.entity.OrgEntity;

import java.util.List;

import app.util.ThemeManager;

/**
 * Lists organisation entries; the selected position is drawn in the theme color.
 */
public class OrgChainListAdapter extends BaseRecyclerViewAdapter<OrgEntity, BaseViewHolder> {

    /**
     * -1 matches no position, so no row is highlighted until a caller selects one.
     */
    public int selectedPosition = -1;

    public OrgChainListAdapter(List<OrgEntity> mData, OnItemClickListener onItemClickListener) {
        super(mData);
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bindView(BaseViewHolder holder, OrgEntity data, int position) {
        holder.setText(R.id.text, data.getName());
        TextView textView = (TextView) holder.getView(R.id.text);
        // The color is set on every bind so that recycled holders lose an earlier highlight. Only
        // the row whose position equals selectedPosition gets the theme color.
        textView.setTextColor(selectedPosition == position ? ThemeManager.getInstance().getThemeColor() : mContext.getResources().getColor(R.color.textColor));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that the old highlight is removed and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fragment_chain_dialog_item;
    }

	@Override
	public void notify(@NonNull List<OrgEntity> orgEntities) {
		// Reset before super.notify so that an index from the old list cannot highlight a row of
		// the new one.
		selectedPosition = -1;
		super.notify(orgEntities);
	}
}
