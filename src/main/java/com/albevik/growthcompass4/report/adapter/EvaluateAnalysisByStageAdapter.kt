/*
 * Binds stage analysis rows into the shared class row layout. The course column shows only when
 * hasCourse is set, and the teacher and total columns are always hidden.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByStageBean

/** Rows of the stage evaluation analysis: a class (and course, when the activity has courses), the students to evaluate and those not evaluated. */
class EvaluateAnalysisByStageAdapter(datas: MutableList<EvaluateAnalysisByStageBean>) :
    BaseRecyclerViewAdapter<EvaluateAnalysisByStageBean, BaseViewHolder>(datas) {
    /**
     * Starts false, so course names stay hidden until setHasCourse(true) is called.
     */
    private var hasCourse = false

    /**
     * Does not notify the adapter, so only rows bound afterwards pick up the change.
     */
    fun setHasCourse(hasCourse: Boolean) {
        this.hasCourse = hasCourse
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evaluate_analysis_by_class
    }

    override fun bindView(holder: BaseViewHolder, item: EvaluateAnalysisByStageBean, position: Int) {
        holder.setText(R.id.tvClassName, item.className)
        holder.setVisible(R.id.tvCourseName, hasCourse)
        // The name is still written when the column is hidden.
        holder.setText(R.id.tvCourseName, item.courseName)
        holder.setVisible(R.id.tvTeacherName, false)
        holder.setText(R.id.tvEvaCount, item.evaCount.toString())
        holder.setText(R.id.tvNotEvaCount, item.notEvaCount.toString())
        holder.setVisible(R.id.tvTotalCount, false)
    }
}
