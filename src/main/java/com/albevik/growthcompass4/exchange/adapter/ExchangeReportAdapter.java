/*
 * Binds each ExchangeReportInfo row to item_exchange_report, showing the article name, its
 * exchange count and its transaction count. Both counts are turned into text with String.valueOf
 * before display.
 */
package com.albevik.growthcompass4.exchange.adapter;

import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportInfo;
import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;

import java.util.List;

/** The report's rows: an article, how often it was exchanged and how often traded. */
public class ExchangeReportAdapter extends BaseRecyclerViewAdapter<ExchangeReportInfo, BaseViewHolder> {

    public ExchangeReportAdapter(List<ExchangeReportInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_report;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeReportInfo data, int position) {
        holder.setText(R.id.tv_name, data.getExchangeArticleName());
        // An unset count shows as "0".
        holder.setText(R.id.tv_exchange_count, String.valueOf(data.getExchangeCount()));
        holder.setText(R.id.tv_transaction_count, String.valueOf(data.getTransactionCount()));
    }
}
