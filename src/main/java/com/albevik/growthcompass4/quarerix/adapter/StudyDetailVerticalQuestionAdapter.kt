package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.quarerix.StudyModelBean
import com.albevik.base.entity.quarerix.StudyQuestionBean
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import com.albevik.growthcompass4.grwothreport.R

/**
 * 成长报告-学习详情-问卷: one row per questionnaire item (row 0 the header), with the student's answer to it in the
 * course (courseId); with suffixes enabled the answer is followed by the template's remark for that level.
 */
class StudyDetailVerticalQuestionAdapter(
    datas: List<StudyQuestionBean>?,
    private val answers: List<ReportDataEntity.QuestionAnswer>?,
    private val template: StudyModelBean?,
    private val courseId: String?,
    private val enableSuffix: Boolean
) : BaseRecyclerViewAdapter<StudyQuestionBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_gc_study_detail_vertical_question_info

    override fun bindView(holder: BaseViewHolder, info: StudyQuestionBean, position: Int) {
        holder.setText(R.id.tvQuestionName, info.questionName ?: "")
        holder.setText(R.id.tvIndexName, info.tmmc ?: "")
        if (position == 0) {
            holder.setText(R.id.tvScore, "结果")
            return
        }
        val value = answers?.find {
            it.wjId == info.questionId && it.tmId == info.id && (it.kcId == null || it.kcId == courseId)
        }?.value ?: ""
        val remark = if (enableSuffix) template?.modelRemarks?.find { it.level == value }?.remark ?: "" else ""
        holder.setText(R.id.tvScore, value + remark)
    }
}
