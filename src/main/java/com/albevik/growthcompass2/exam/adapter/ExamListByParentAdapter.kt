/*
 * Reuses the item_exam_list row of the school exam list, putting the end time string where that
 * list shows grades and courses; a null name or time shows as empty text.
 */
package com.albevik.growthcompass2.exam.adapter

import com.albevik.base.entity.ExamEntity
import com.albevik.growthcompass2.exam.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** The child's exams of a term: name and end of entry. */
class ExamListByParentAdapter(datas: MutableList<ExamEntity>) : BaseRecyclerViewAdapter<ExamEntity, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_exam_list

    override fun bindView(holder: BaseViewHolder, item: ExamEntity, position: Int) {
        holder.setText(R.id.tvExamName, item.examName ?: "")
        holder.setText(R.id.tvExamInfo, item.endTime ?: "")
    }
}
