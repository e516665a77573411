/*
 * Binds each student result into item_exam_result, showing null names as empty text and the score
 * through formatScore.
 */
package com.albevik.growthcompass2.exam.adapter

import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.bean.ExamResultBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** An exam's results: student, class, score. */
class ExamResultAdapter(datas: MutableList<ExamResultBean>) : BaseRecyclerViewAdapter<ExamResultBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_exam_result

    override fun bindView(holder: BaseViewHolder, item: ExamResultBean, position: Int) {
        holder.setText(R.id.tvStudentName, item.studentName ?: "")
        holder.setText(R.id.tvClassName, item.clazzName ?: "")
        holder.setText(R.id.tvScore, formatScore(item.score))
    }

    /**
     * A score equal to its floor is whole, so it is printed through Long to drop the ".0"; any
     * other value keeps Double's own text.
     */
    companion object {
        /** 95.0 as "95", 92.5 as "92.5". */
        fun formatScore(score: Double): String =
            if (score == Math.floor(score)) score.toLong().toString() else score.toString()
    }
}
