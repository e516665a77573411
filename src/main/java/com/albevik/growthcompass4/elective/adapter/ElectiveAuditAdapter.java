/*
 * Binds each sign-up's name, class and audit status to a row. The check state lives on the
 * ElectiveMember items themselves, so selectAll, getCheckedMembers and the rows all read the same
 * list. The check box shows only while isEdit() is true.
 */
package com.albevik.growthcompass4.elective.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-ups of an elective waiting for (edit mode, with a check box) or past their audit.
 */
public class ElectiveAuditAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {

    public ElectiveAuditAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_elective_audit;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getMemberName());
        holder.setText(R.id.tv_class, item.getClazzName());
        holder.setVisible(R.id.checkbox, isEdit());
        // The tick is set from the item on every bind, even while the box is hidden, so a reused
        // row never keeps another member's check.
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setChecked(item.isCheck());
        // Status 2 reads as passed and 3 as not passed; any other value, such as 0 or 1, falls to
        // pending.
        String status = item.getAuditStatust() == 2 ? "已通过" : item.getAuditStatust() == 3 ? "未通过" : "待审核";
        holder.setText(R.id.tv_status, status);
    }

    /**
     * Marks every item in the data list, then redraws the whole list, since any row may change.
     */
    public void selectAll() {
        for (ElectiveMember member : getDatas()) {
            member.setCheck(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the checked items in list order; it is empty when nothing is checked.
     */
    public List<ElectiveMember> getCheckedMembers() {
        List<ElectiveMember> checked = new ArrayList<>();
        for (ElectiveMember member : getDatas()) {
            if (member.isCheck()) {
                checked.add(member);
            }
        }
        return checked;
    }
}
