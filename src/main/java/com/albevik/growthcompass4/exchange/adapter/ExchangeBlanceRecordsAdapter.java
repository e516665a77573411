/*
 * Binds balance-change records to item_blance_records rows. Each row shows the record name (blank
 * when null or empty), a signed score change coloured by direction, and the creation time
 * formatted by DateUtils.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean;

import java.util.List;

import app.util.DateUtils;

public class ExchangeBlanceRecordsAdapter extends BaseRecyclerViewAdapter<BlanceRecordBean, BaseViewHolder> {

    public ExchangeBlanceRecordsAdapter(List<BlanceRecordBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_blance_records;
    }

    @Override
    public void bindView(BaseViewHolder holder, BlanceRecordBean data, int position) {
        ((TextView)holder.getView(R.id.tv_title)).setText(TextUtils.isEmpty(data.getName())?"":data.getName());
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        // Change type 2 counts as a deduction and gets a minus sign, while any other type value
        // gets a plus; for example, type 2 with a change of 5 shows "-5".
        String score = (data.getChangeType() == 2 ? "-" : "+") + data.getScoreChange()
                ;
        tvScore.setText(score);
        // Uses the same type test as the sign, so deductions show in red and everything else in
        // green.
        int color = mContext.getResources().getColor(data.getChangeType() == 2 ?
                R.color.red : R.color.green);
        tvScore.setTextColor(color);
        holder.setText(R.id.tv_time, DateUtils.toDateString(data.getCreateTime()));
    }
}
