package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.List;

/**
 * Members of an elective on the attendance grid: those already marked absent (attendance 1) say so,
 * the others (2) have a check box to mark them.
 */
public class ElectiveAttendancesAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {

    public ElectiveAttendancesAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_attendance;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getMemberName());
        holder.setText(R.id.tv_state, item.getAttendance() == 1 ? "缺勤" : "");
        holder.setVisible(R.id.cb_select, item.getAttendance() == 2);
        holder.setCheck(R.id.cb_select, item.isCheck());
    }

    /** Puts member at position and redraws that row. */
    public void updateItem(ElectiveMember member, int position) {
        getDatas().set(position, member);
        notifyItemChanged(position);
    }
}
