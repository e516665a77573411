package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.List;

/**
 * Members of an elective in a grid; in edit mode each shows a remove button (a child click).
 */
public class ElectiveMemberManagerAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {

    public ElectiveMemberManagerAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_member_manager;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getMemberName());
        holder.setVisible(R.id.iv_delete, isEdit());
        holder.addClickListener(R.id.iv_delete);
    }
}
