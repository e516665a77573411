/*
 * Binds one row per ReportTimeOrCountInfo with the avatar, the name and the time value turned into
 * text by DateUtils.toDateString. It uses the same bean as the count list but fills its own
 * layout.
 */
package com.albevik.growthcompass4.report.adapter

import app.util.DateUtils
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo

class ReportClassePersonalTimesAdapter(datas: List<ReportTimeOrCountInfo>) : BaseRecyclerViewAdapter<ReportTimeOrCountInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_personal_times
    }

    override fun bindView(holder: BaseViewHolder, info: ReportTimeOrCountInfo, position: Int) {
        // Because of the !!, binding throws if personalHead is missing from
        // item_report_personal_times.
        val head = holder.getView<CircleImageView>(R.id.personalHead)!!
        PortraitLoader.loadStudentAvatar(mContext,info.photo,head, 1)
        holder.setText(R.id.personalName, info.name)
        holder.setText(R.id.personalTime, DateUtils.toDateString(info.time))
    }
}
