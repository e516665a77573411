/*
 * Binds exchange records to the shared item_exchange_record_by_teacher row layout, filling its
 * views with manager-side content and using the record date as the time.
 */
package com.albevik.growthcompass4.exchange.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;

import java.util.List;

import app.util.DateUtils;

public class TransactionRecordsByManagerAdapter extends BaseRecyclerViewAdapter<ExchangeRecordBean, BaseViewHolder> {
    public TransactionRecordsByManagerAdapter(List<ExchangeRecordBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_record_by_teacher;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeRecordBean data, int position) {
        holder.setText(R.id.tv_name, data.getStudentName());
        // Because the layout is shared, tv_class holds the article name and tv_article holds the
        // credits price as text, instead of a class and an article.
        holder.setText(R.id.tv_class, data.getExchangeArticleName());
        holder.setText(R.id.tv_article, data.getCreditsPrice()+"");
        holder.setText(R.id.tv_status, data.getTransactionStatusStr());
        holder.setText(R.id.tv_time, DateUtils.toDateString(data.getRecordDate()));
    }


}
