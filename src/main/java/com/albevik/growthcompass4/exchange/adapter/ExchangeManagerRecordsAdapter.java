/*
 * Binds exchange records to item_exchange_manager_record rows with three text fields: the
 * student's name, the exchanged article's name and the creation time formatted by DateUtils. The
 * adapter holds no state of its own, since the base adapter supplies the list and calls bindView
 * for each row.
 */
package com.albevik.growthcompass4.exchange.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import java.util.List;

import app.util.DateUtils;

public class ExchangeManagerRecordsAdapter extends BaseRecyclerViewAdapter<ExchangeBean, BaseViewHolder> {
    public ExchangeManagerRecordsAdapter(List<ExchangeBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_manager_record;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeBean data, int position) {
        holder.setText(R.id.tv_student,data.getStudentName());
        holder.setText(R.id.tv_name,data.getExchangeArticleName());
        holder.setText(R.id.tv_time, DateUtils.toDateString(data.getCreateTime()));
    }
}
