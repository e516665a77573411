/*
 * Binds each class row of the progress analysis into the row layout the class analysis uses, and
 * shows only the counts.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByClassBean

/** Rows of the process evaluation analysis: each class of the grade with its evaluations, students not evaluated and total. */
class EvaluateAnalysisByProgressAdapter(datas: MutableList<EvaluateAnalysisByClassBean>) :
    BaseRecyclerViewAdapter<EvaluateAnalysisByClassBean, BaseViewHolder>(datas) {

    /**
     * Shares item_evaluate_analysis_by_class with the other analysis adapters, so changing that
     * layout changes all of them.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evaluate_analysis_by_class
    }

    override fun bindView(holder: BaseViewHolder, item: EvaluateAnalysisByClassBean, position: Int) {
        holder.setText(R.id.tvClassName, item.className)
        // Course and teacher columns are hidden on every bind, so a recycled row never shows them.
        holder.setVisible(R.id.tvCourseName, false)
        holder.setVisible(R.id.tvTeacherName, false)
        holder.setText(R.id.tvEvaCount, item.evaCount.toString())
        holder.setText(R.id.tvNotEvaCount, item.notEvaCount.toString())
        holder.setText(R.id.tvTotalCount, item.totalCount.toString())
    }
}
