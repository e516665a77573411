/*
 * Shows an elective's groups in the member grid cell, putting the group name where a member name
 * would go.
 */
package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.List;

/**
 * Groups of an elective in a grid, by name.
 */
public class ElectiveGroupAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {

    public ElectiveGroupAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_member;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getGroupName());
        // The shared cell carries a check box; it is always hidden in this grid, so no group shows
        // a tick here.
        holder.setVisible(R.id.checkbox, false);
    }
}
