package com.albevik.growthcompass4.quarerix.adapter

import android.text.TextUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.growthcompass4.grwothreport.R

/**
 * The actives of the growth report: a comment (dataType 1) shows its text; an active opened by its
 * code (4) or a linked page (6) shows a hint to open it.
 */
class ActiveDataAdapter(datas: List<ActiveDataBean>?) : BaseRecyclerViewAdapter<ActiveDataBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_active_data

    override fun bindView(holder: BaseViewHolder, item: ActiveDataBean, position: Int) {
        holder.setText(R.id.tvActiveName, item.name ?: "")
        val comment = item.dataType == 1
        holder.setText(R.id.tvActiveContent, if (comment) item.content ?: "" else "查看详情 >")
        holder.setVisible(R.id.tvActiveContent, !comment || !TextUtils.isEmpty(item.content))
    }
}
