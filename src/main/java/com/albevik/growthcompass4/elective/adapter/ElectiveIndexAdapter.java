package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveChildIndexBean;
import com.albevik.growthcompass4.elective.R;

import java.util.List;

/**
 * The child indexes of an elective's first index, in a grid, each with the score it gives (minus
 * for a deduction, mark type 2).
 */
public class ElectiveIndexAdapter extends BaseRecyclerViewAdapter<ElectiveChildIndexBean, BaseViewHolder> {

    public ElectiveIndexAdapter(List<ElectiveChildIndexBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_index;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveChildIndexBean item, int position) {
        holder.setText(R.id.tv_name, item.getIndexName());
        holder.setText(R.id.tv_score, (item.getMarkType() == 2 ? "-" : "+") + item.getScore());
    }
}
