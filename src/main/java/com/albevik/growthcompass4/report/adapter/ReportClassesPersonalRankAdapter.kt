/*
 * Binds each ranked student to a row and loads the student's photo through PortraitLoader into a
 * circular image view.
 */
package com.albevik.growthcompass4.report.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo

/** The class's students in rank order (ReportClassesPersonalRankActivity): rank, photo, name and score. */
class ReportClassesPersonalRankAdapter(datas: List<ReportPersonRankInfo>) : BaseRecyclerViewAdapter<ReportPersonRankInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_classes_personal_rank

    override fun bindView(holder: BaseViewHolder, info: ReportPersonRankInfo, position: Int) {
        holder.setText(R.id.rankNumber, "${info.pm}")
        // The !! throws if the row layout has no rankHead view. mContext comes from the base
        // adapter.
        PortraitLoader.loadStudentAvatar(mContext, info.photo, holder.getView<CircleImageView>(R.id.rankHead)!!, 1)
        holder.setText(R.id.rankName, info.mc)
        holder.setText(R.id.rankScore, "${info.score}")
    }
}
