/*
 * Binds each PlanStatisticsBean to one row. The avatar goes through PortraitLoader, which is given
 * the photo value and the gender. Then the name is set, followed by the finished, lag and
 * not-finished counts as text.
 */
package com.albevik.growthcompass4.plan.adapter

import android.widget.ImageView
import app.util.PortraitLoader
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** A plan's statistics, one row per student: on time, late, not finished. */
class PlanStatisticsAdapter(datas: MutableList<PlanStatisticsBean>) : BaseRecyclerViewAdapter<PlanStatisticsBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int) = R.layout.item_plan_statistics

    override fun bindView(holder: BaseViewHolder, bean: PlanStatisticsBean, position: Int) {
        PortraitLoader.loadStudentAvatar(mContext, bean.zp, holder.getView<ImageView>(R.id.studentHead), bean.gender)
        // A null name shows as an empty string.
        holder.setText(R.id.studentName, bean.xsxm ?: "")
        holder.setText(R.id.finishedCount, bean.finishedCount.toString())
        holder.setText(R.id.lagCount, bean.lagCount.toString())
        holder.setText(R.id.notFinishCount, bean.notFinishCount.toString())
    }
}
