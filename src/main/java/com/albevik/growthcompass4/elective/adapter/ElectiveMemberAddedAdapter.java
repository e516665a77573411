package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Students that can be added to an elective (or a group), each with its check box; a member already
 * in another group shows that group.
 */
public class ElectiveMemberAddedAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {

    public ElectiveMemberAddedAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_member_added;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getMemberName());
        holder.setText(R.id.tv_group, item.getGroupName() == null ? "" : item.getGroupName());
        holder.setCheck(R.id.item_member_check, item.isCheck());
    }

    /** The checked members, in list order. */
    public ArrayList<ElectiveMember> getCheckedMembers() {
        ArrayList<ElectiveMember> checked = new ArrayList<>();
        for (ElectiveMember member : getDatas()) {
            if (member.isCheck()) {
                checked.add(member);
            }
        }
        return checked;
    }
}
