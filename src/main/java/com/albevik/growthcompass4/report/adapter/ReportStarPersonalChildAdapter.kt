package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportIndexBean
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordInfo

/**
 * The indexes of one record, each with what it gave: the stars of a star record (ReportStarPersonalAdapter's inner list,
 * StarIndex) or the score of a subject activity evaluation (SubjectActivePersonalAdapter's, ReportIndexBean).
 */
class ReportStarPersonalChildAdapter(datas: MutableList<out Any>?) :
    BaseRecyclerViewAdapter<Any, BaseViewHolder>(datas ?: mutableListOf()) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_star_personal_index
    }

    override fun bindView(holder: BaseViewHolder, info: Any, position: Int) {
        if (info is ReportIndexBean) {
            holder.setText(R.id.tvIndexName, info.zBMC)
            holder.setText(R.id.tvIndexStar, "+${if (info.dF % 1.0 == 0.0) info.dF.toInt().toString() else info.dF.toString()}")
        } else if (info is ReportStarPersonalRecordInfo.StarIndex) {
            holder.setText(R.id.tvIndexName, info.zbmc)
            holder.setText(R.id.tvIndexStar, "+${info.xs}")
        }
    }
}
