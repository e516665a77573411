/*
 * Binds each PlanBean to an item_report_plan row with its name, time span and content. Any null
 * text is shown as empty.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.quarerix.bean.PlanBean

/**
 * A student's growth plans of one status: name, time span and content.
 */
class ReportPlanAdapter(datas: List<PlanBean>?) : BaseRecyclerViewAdapter<PlanBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_plan

    override fun bindView(holder: BaseViewHolder, item: PlanBean, position: Int) {
        holder.setText(R.id.tvPlanName, item.name ?: "")
        // Both ends are joined by " ~ " even when missing. A plan with only a start time shows
        // "start ~ ", and one with neither shows just " ~ ".
        holder.setText(R.id.tvPlanTime, "${item.startTime ?: ""} ~ ${item.endTime ?: ""}")
        holder.setText(R.id.tvPlanContent, item.content ?: "")
    }
}
