/*
 * Binds exchange records to item_exchange_record_by_teacher rows showing student name, class name,
 * article name, transaction status text and record date. Class names are resolved from the class
 * id through Commons' organisation entity lookup and kept in the classNames map, so each id is
 * looked up only once for the life of the adapter.
 */
package com.albevik.growthcompass4.exchange.adapter;

import android.text.TextUtils;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.common.Commons;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;

/**
 *
 * 事务记录 教师
 */
public class ExchangeRecordByTeacherAdapter extends BaseRecyclerViewAdapter<ExchangeBean, BaseViewHolder> {
    // 班级id -> 班级名称 缓存
    public Map<String, String> classNames = new HashMap<>();
    public ExchangeRecordByTeacherAdapter(List<ExchangeBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_exchange_record_by_teacher;
    }

    @Override
    public void bindView(BaseViewHolder holder, ExchangeBean data, int position) {
        holder.setText(R.id.tv_name, TextUtils.isEmpty(data.getStudentName())?"":data.getStudentName());
        String classId = data.getClassId();
        // containsKey is used instead of a null check on get, so a class whose cached name is null
        // is not looked up again.
        if(classNames.containsKey(classId))
            holder.setText(R.id.tv_class, classNames.get(classId));
        else{
            String className = Commons.Companion.getInstance().getOrgEntityById(classId).getName();
            classNames.put(classId, className);
            holder.setText(R.id.tv_class, className);
        }
        holder.setText(R.id.tv_article, data.getExchangeArticleName());
        holder.setText(R.id.tv_status, data.getTransactionStatusStr());
        holder.setText(R.id.tv_time, DateUtils.toDateString(data.getRecordDate()));
    }
}
