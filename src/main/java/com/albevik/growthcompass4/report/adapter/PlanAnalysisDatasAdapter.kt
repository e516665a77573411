package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.PlanAnalysisBean

/**
 * Rows of the home-school plan analysis: each class with its students, those who have not
 * finished and the check-ins done.
 */
class PlanAnalysisDatasAdapter(datas: MutableList<PlanAnalysisBean>) : BaseRecyclerViewAdapter<PlanAnalysisBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_plan_analysis
    }

    override fun bindView(holder: BaseViewHolder, item: PlanAnalysisBean, position: Int) {
        holder.setText(R.id.tvClassName, item.className)
        holder.setText(R.id.tvStudentCount, item.XSZS.toString())
        holder.setText(R.id.tvUnfinished, item.WWCXSS.toString())
        holder.setText(R.id.tvFinished, item.YWCCI.toString())
    }
}
