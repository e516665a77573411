package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo

/**
 * 问卷报表: one row a member with the answers given by self (zip), mutual (hp) and teacher (zp) evaluation, shown as the
 * activity's type combines them (1 self, 2 mutual, 4 teacher), as the list's column heads are.
 */
class ReportQuestionRecordAdapter(datas: MutableList<ReportQuestionRecordInfo>) :
    BaseRecyclerViewAdapter<ReportQuestionRecordInfo, BaseViewHolder>(datas) {
    private var activeType = 7

    fun setActiveType(activeType: Int) {
        this.activeType = activeType
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_question_record

    override fun bindView(holder: BaseViewHolder, info: ReportQuestionRecordInfo, position: Int) {
        holder.setText(R.id.tvIndex, "${position + 1}")
        holder.setText(R.id.tvName, info.xsxm)
        holder.setText(R.id.answerSelf, info.zip.toString())
        holder.setVisible(R.id.answerSelf, activeType and 1 != 0)
        holder.setText(R.id.answerHp, info.hp.toString())
        holder.setVisible(R.id.answerHp, activeType and 2 != 0)
        holder.setText(R.id.answerZp, info.zp.toString())
        holder.setVisible(R.id.answerZp, activeType and 4 != 0)
    }
}
