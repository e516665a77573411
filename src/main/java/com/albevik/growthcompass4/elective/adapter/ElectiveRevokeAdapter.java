/*
 * Shows revocable records as a list that mixes date headers with record rows. Each record's own
 * getType value picks its layout through defaultItemViewType, so the data list must already hold
 * the header and content items in display order.
 */
package com.albevik.growthcompass4.elective.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.ElectiveRecordBean;

import java.util.List;

import app.util.DateUtils;

public class ElectiveRevokeAdapter extends BaseRecyclerViewAdapter<ElectiveRecordBean, BaseViewHolder> {
    public ElectiveRevokeAdapter(List<ElectiveRecordBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 11 is a date header. Every other type uses the content layout.
        if(viewType == 11){
            return R.layout.item_revoke_title;
        }else{
            return R.layout.item_revoke_content;
        }
    }

    @Override
    public void bindView(BaseViewHolder holder, ElectiveRecordBean item, int position) {
        int itemViewType = holder.getItemViewType();
        if(itemViewType == 11){
            // Only type 11 and type 22 are filled in. A row of any other type keeps its layout's
            // default text.
            holder.setText(R.id.item_revoke_title_name, DateUtils.toDateString(item.getCreateTime()));
        }else if(itemViewType == 22){
            StringBuilder builder = new StringBuilder();
            // With a PJRC of 3 and member "Li", the label becomes "Li等3人\t" followed by the index
            // name. With a count below 2, only the member name is shown.
            if (item.getPJRC() < 2) {
                builder.append(item.getMemberName());
            } else {
                builder.append(item.getMemberName());
                builder.append("等").append(item.getPJRC()).append("人");
            }
            builder.append("\t").append(item.getIndexName());
            holder.setText(R.id.item_revoke_checkbox, builder.toString());
        }
    }

    @Override
    public int defaultItemViewType(int position) {
        return getItem(position).getType();
    }
}
