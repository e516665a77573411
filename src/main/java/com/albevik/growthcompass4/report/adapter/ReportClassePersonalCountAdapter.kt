/*
 * Binds one row per ReportTimeOrCountInfo with the avatar from photo, the name, and count followed
 * by 次; for example, count 3 renders as "3次".
 */
package com.albevik.growthcompass4.report.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo

class ReportClassePersonalCountAdapter(datas:List<ReportTimeOrCountInfo>) : BaseRecyclerViewAdapter<ReportTimeOrCountInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_personal_count
    }

    override fun bindView(holder: BaseViewHolder, info: ReportTimeOrCountInfo, position: Int) {
        // Because of the !!, binding throws if the layout has no personalCountHead. The trailing 1
        // matches the argument the other avatar rows pass.
        val head = holder.getView<CircleImageView>(R.id.personalCountHead)!!
        PortraitLoader.loadStudentAvatar(mContext,info.photo,head, 1)
        holder.setText(R.id.personalCountName,info.name)
        holder.setText(R.id.personalCount, "${info.count}次")
    }
}
