/*
 * Binds exchange records to item_exchange_record rows showing time, article name, change count and
 * price text, with the public mode field choosing the date and the colours. Mode 0 uses the
 * creation time, the normal text colour and a yellow price. Any other mode uses the record date
 * and paints every field in the light text colour. setMode stores the mode before passing the list
 * to notify, so the rebinding sees the new mode.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import java.util.List;

import app.util.DateUtils;

public class ExchangeRecordAdapter extends BaseRecyclerViewAdapter<ExchangeBean, BaseViewHolder> {
    public int mode = 0;

    public ExchangeRecordAdapter(List<ExchangeBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_record;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeBean data, int position) {
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        if(mode == 0)
            tvTime.setText(DateUtils.toDateString(data.getCreateTime()));
        else
            tvTime.setText(DateUtils.toDateString(data.getRecordDate()));
        tvName.setText(data.getExchangeArticleName());
        tvCount.setText(""  + data.getChangeNumber());
        tvPrice.setText(""  + data.getCreditsPriceStr());
        int color;
        if(mode == 0) {
            color = mContext.getResources().getColor(R.color.textColor);
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.yellow_exchange));
        } else {
            color = mContext.getResources().getColor(R.color.textColorLight);
            tvPrice.setTextColor(color);
        }
        // These are set after the branch so that time, name and count share one colour in both
        // modes, while the price colour is set inside the branch.
        tvTime.setTextColor(color);
        tvName.setTextColor(color);
        tvCount.setTextColor(color);
    }

    public void setMode(@NonNull List<ExchangeBean> _datas, int _mode){
        mode = _mode;
        super.notify(_datas);
    }
}
