/*
 * Binds exchange records to item_exchange_record_by_manager rows showing the student name, the
 * article name, the price, the transaction status text and the creation time.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.text.TextUtils;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;

import java.util.List;

import app.util.DateUtils;

public class ExchangeRecordsByManagerAdapter extends BaseRecyclerViewAdapter<ExchangeRecordBean, BaseViewHolder> {
    public ExchangeRecordsByManagerAdapter(List<ExchangeRecordBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_record_by_manager;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeRecordBean data, int position) {
        holder.setText(R.id.tv_name,data.getStudentName());
        holder.setText(R.id.tv_article,data.getExchangeArticleName());
        // The price prefers the preformatted string and falls back to the numeric creditsPrice
        // when that string is null or empty; for example, an empty string with a price of 30 shows
        // "30".
        holder.setText(R.id.tv_price,TextUtils.isEmpty(data.getCreditsPriceStr())?data.getCreditsPrice()+"":data.getCreditsPriceStr());
        holder.setText(R.id.tv_status,data.getTransactionStatusStr());
        holder.setText(R.id.tv_time, DateUtils.toDateString(data.getCreateTime()));
    }
}
