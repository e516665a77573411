/*
 * Shows a list of ExchangeDetailInfo rows in item_exchange_detail. Each row puts its title into
 * tv_title and its content into tv_content. The list itself is passed to the base adapter, which
 * holds it.
 */
package com.albevik.growthcompass4.exchange.adapter;

import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeDetailInfo;
import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;

import java.util.List;

/** An exchange's detail rows: label and value. */
public class ExchangeDetailAdapter extends BaseRecyclerViewAdapter<ExchangeDetailInfo, BaseViewHolder> {

    public ExchangeDetailAdapter(List<ExchangeDetailInfo> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.item_exchange_detail;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeDetailInfo data, int position) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_content, data.getContent());
    }
}
