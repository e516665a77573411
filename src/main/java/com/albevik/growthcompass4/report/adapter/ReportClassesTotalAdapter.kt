/*
 * Binds each class's total score record to a row in list order. The rank shown comes from the
 * item, not from the row position.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo

/**
 * Rows of the class total score list: rank, class name and total score.
 */
class ReportClassesTotalAdapter(datas: MutableList<ReportClassesRecordInfo>) : BaseRecyclerViewAdapter<ReportClassesRecordInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_classes_total
    }

    override fun bindView(holder: BaseViewHolder, item: ReportClassesRecordInfo, position: Int) {
        // pm and score are turned into text with toString before being set.
        holder.setText(R.id.tvRank, item.pm.toString())
        holder.setText(R.id.tvClassName, item.bJMC)
        holder.setText(R.id.tvScore, item.score.toString())
    }
}
