/*
 * Shows a list of growth labels. Each row holds the label name and its time, followed by a
 * two-character suffix drawn in an accent color.
 */
package com.albevik.growthcompass4.quarerix.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.GrowthLableBean;
import com.albevik.growthcompass4.grwothreport.R;

import java.util.List;

import app.util.DateUtils;

public class ReportTagAdapter extends BaseRecyclerViewAdapter<GrowthLableBean, BaseViewHolder> {
    public ReportTagAdapter(List<GrowthLableBean> datas) {
        super(datas);
    }

    @Override
    public void bindView(BaseViewHolder holder, GrowthLableBean growthLableBean, int position) {
        holder.setText(R.id.item_lable_name, growthLableBean.getMC());
        TextView gainTimeView = holder.getView(R.id.item_lable_time);
        gainTimeView.setText(buildGainText(growthLableBean.getCJSJ()));
    }

    public final SpannableString buildGainText(String time) {
        String str = DateUtils.toDateString(time) + "\t\t获得";
        SpannableString ss = new SpannableString(str);
        // The span covers the last two characters. For example, if toDateString returns 10
        // characters, str is 14 long and indexes 12 to 14 are colored, leaving the date and tabs
        // plain. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f1a400")), str.length() - 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_lable;
    }
}
