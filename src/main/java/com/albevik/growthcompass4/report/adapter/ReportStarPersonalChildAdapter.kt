package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordInfo

/**
 * The indexes of one star record (ReportStarPersonalAdapter's inner list): each index with the stars it gave.
 */
class ReportStarPersonalChildAdapter(datas: MutableList<ReportStarPersonalRecordInfo.StarIndex>?) :
    BaseRecyclerViewAdapter<ReportStarPersonalRecordInfo.StarIndex, BaseViewHolder>(datas ?: mutableListOf()) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_star_personal_index
    }

    override fun bindView(holder: BaseViewHolder, info: ReportStarPersonalRecordInfo.StarIndex, position: Int) {
        holder.setText(R.id.tvIndexName, info.zbmc)
        holder.setText(R.id.tvIndexStar, "+${info.xs}")
    }
}
