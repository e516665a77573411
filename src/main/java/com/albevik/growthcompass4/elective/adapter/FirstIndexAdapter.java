/*
 * Lists one row per first index in its own cell layout, showing only the parent index name; the
 * adapter holds no selection or edit state of its own.
 */
package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.growthcompass4.elective.R;

import java.util.List;

/**
 * An elective's first indexes that a teacher can add custom indexes under.
 */
public class FirstIndexAdapter extends BaseRecyclerViewAdapter<ElectiveIndexBean, BaseViewHolder> {

    public FirstIndexAdapter(List<ElectiveIndexBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_first_index;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveIndexBean item, int position) {
        // Only the parent index name is read; the item's other fields play no part in the row.
        holder.setText(R.id.tv_name, item.getParentIndexName());
    }
}
