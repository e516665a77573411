package com.albevik.growthcompass2.exam.adapter

import com.albevik.base.entity.ExamResultEntity
import com.albevik.growthcompass2.exam.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** The child's result of one exam, a cell a course: its name and the child's score. */
class ExamResultByParentAdapter(datas: MutableList<ExamResultEntity>) : BaseRecyclerViewAdapter<ExamResultEntity, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_exam_result_by_parent

    override fun bindView(holder: BaseViewHolder, item: ExamResultEntity, position: Int) {
        holder.setText(R.id.tvCourse, item.courseName ?: "")
        holder.setText(R.id.tvScore, item.score.toString())
    }
}
