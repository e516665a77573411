/*
 * Binds exchange students to item_exchange_manager rows, showing each student's avatar in a
 * circular image, their score and their name. Avatar loading is handed to PortraitLoader together
 * with the adapter's context and the photo value.
 */
package com.albevik.growthcompass4.exchange.adapter;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;

import java.util.List;

import app.util.PortraitLoader;

public class ExchangeManagerAdapter extends BaseRecyclerViewAdapter<ExchangeStudentBean, BaseViewHolder> {
    public ExchangeManagerAdapter(List<ExchangeStudentBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_manager;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeStudentBean data, int position) {
        CircleImageView view = (CircleImageView)holder.getView(R.id.iv_head);
        PortraitLoader.loadStudentAvatar(mContext, data.getPhoto(),
                view, 1);
        // The numeric score is turned into text by appending an empty string before it is set on
        // the view.
        holder.setText(R.id.tv_score,data.getScore()+"");
        holder.setText(R.id.tv_name,data.getStudentName());
    }

}
