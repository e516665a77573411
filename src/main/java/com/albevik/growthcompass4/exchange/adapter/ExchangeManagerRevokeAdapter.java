/*
 * Binds exchange records to item_exchange_manager_revoke rows in one of two modes chosen by the
 * public mode field. Mode 0 shows the credit price and blanks the time, and any other mode blanks
 * the price and shows the record date. setMode stores the mode before passing the new list to the
 * base adapter's notify, so the rows are rebound under the new mode.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.DateUtils;

public class ExchangeManagerRevokeAdapter extends BaseRecyclerViewAdapter<ExchangeBean, BaseViewHolder> {
    /**
     * Read by bindView on every bind; 0, the default, shows prices.
     */
    public int mode = 0;
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ExchangeManagerRevokeAdapter(List<ExchangeBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_manager_revoke;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeBean data, int position) {
        holder.setText(R.id.tv_student, data.getStudentName());
        holder.setText(R.id.tv_name, data.getExchangeArticleName());
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvDate = (TextView)holder.getView(R.id.tv_time);
        // Both branches write both views, so a recycled row never keeps text from the other mode.
        if(mode == 0) {
            tvPrice.setText("" + data.getCreditsPrice());
            tvDate.setText("");
        } else {
            tvPrice.setText("");
            tvDate.setText(DateUtils.toDateString(data.getRecordDate()));
        }
    }

    /**
     * 切换状态
     * @param _mode 0：显示积分；其他：显示时间
     * @param _datas 数据
     */
    public void setMode(int _mode, @NonNull List<ExchangeBean> _datas){
        mode = _mode;
        super.notify(_datas);
    }

}
