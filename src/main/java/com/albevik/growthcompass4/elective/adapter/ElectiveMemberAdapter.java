package com.albevik.growthcompass4.elective.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.growthcompass4.elective.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of an elective in a grid, under a letter row (divider) for each initial; in edit mode a
 * tap checks a member instead of opening it.
 */
public class ElectiveMemberAdapter extends BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder> {
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_MEMBER = 2;

    public ElectiveMemberAdapter(List<ElectiveMember> datas) {
        super(datas);
    }

    @Override
    public int defaultItemViewType(int position) {
        return getItem(position).isDivider() ? TYPE_DIVIDER : TYPE_MEMBER;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_DIVIDER ? R.layout.item_elective_member_divider : R.layout.item_elective_member;
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveMember item, int position) {
        holder.setText(R.id.tv_name, item.getMemberName());
        if (!item.isDivider()) {
            holder.setVisible(R.id.checkbox, isEdit());
            AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setChecked(item.isCheck());
        }
    }

    /**
     * A divider row takes no tap; in edit mode a tap checks or unchecks the member. True when the
     * tap was taken here.
     */
    public boolean handleClick(int position, View view) {
        ElectiveMember member = getItem(position);
        if (member.isDivider()) {
            return true;
        }
        if (isEdit()) {
            member.setCheck(!member.isCheck());
            notifyItemChanged(position);
            return true;
        }
        return false;
    }

    @Override
    public void setEdit(boolean edit) {
        if (!edit) {
            for (ElectiveMember member : getDatas()) {
                member.setCheck(false);
            }
        }
        super.setEdit(edit);
    }

    public ArrayList<ElectiveMember> getSelectedMembers() {
        ArrayList<ElectiveMember> selected = new ArrayList<>();
        for (ElectiveMember member : getDatas()) {
            if (!member.isDivider() && member.isCheck()) {
                selected.add(member);
            }
        }
        return selected;
    }

    public void setAllChecked(boolean checked) {
        for (ElectiveMember member : getDatas()) {
            member.setCheck(!member.isDivider() && checked);
        }
        notifyDataSetChanged();
    }

    /** Shows the members of the given tab (0 members, 1 groups). */
    public void setData(List<ElectiveMember> members, int tabIndex) {
        notify(members);
    }
}
