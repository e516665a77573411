package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByClassBean

/**
 * Rows of the class evaluation analysis: a class's course and its teacher, with the evaluations made, the students not
 * evaluated and the course's total.
 */
class EvaluateAnalysisByClassAdapter(datas: MutableList<EvaluateAnalysisByClassBean>) :
    BaseRecyclerViewAdapter<EvaluateAnalysisByClassBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evaluate_analysis_by_class
    }

    override fun bindView(holder: BaseViewHolder, item: EvaluateAnalysisByClassBean, position: Int) {
        holder.setText(R.id.tvClassName, item.className)
        holder.setText(R.id.tvCourseName, item.courseName ?: "-")
        holder.setText(R.id.tvTeacherName, item.teacherName)
        holder.setText(R.id.tvEvaCount, item.evaCount.toString())
        holder.setText(R.id.tvNotEvaCount, item.notEvaCount.toString())
        holder.setText(R.id.tvTotalCount, item.totalCount.toString())
    }
}
