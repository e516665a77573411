package com.albevik.growthcompass4.exchange.adapter;

import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean;
import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;

import java.util.List;

/** The exchange query's rows: an article and how many of its exchanges wait to be handed over. */
public class ExchangeQueryAdapter extends BaseRecyclerViewAdapter<ExchangeQueryRecordBean, BaseViewHolder> {

    public ExchangeQueryAdapter(List<ExchangeQueryRecordBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_query;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeQueryRecordBean data, int position) {
        holder.setText(R.id.tv_name, data.WPMC);
        holder.setText(R.id.tv_count, String.valueOf(data.JYSL));
    }
}
