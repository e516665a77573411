/*
 * Fills one award row per item with a logo, jJMC, and jJRS followed by "人". The first and last
 * positions get special logo handling.
 */
package com.albevik.growthcompass4.report.adapter

import android.view.View

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo

import image.ImageLoader

/**
 * @New: 星级分析 -> 班级获奖统计列表适配器
 */
class ReportStarClassTotalAdapter(datas: MutableList<ReportStarCharInfo>) : BaseRecyclerViewAdapter<ReportStarCharInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_star_class_total
    }

    override fun bindView(holder: BaseViewHolder, info: ReportStarCharInfo, position: Int) {
        val addAdvance = holder.getView<CircleImageView>(R.id.advanceLogo)
        // The branches are tried in order, so with a single item, position 0 is also the last
        // index and still shows the local icon. Each branch sets visibility because a recycled
        // last row would otherwise stay hidden.
        when(position) {
            0 -> {
                addAdvance.visibility = View.VISIBLE
                ImageLoader.getInstance().loadResource(mContext,R.drawable.icon_sum_butt, addAdvance)
            }
            // INVISIBLE hides the logo but keeps its space in the layout.
            mDatas.size - 1 -> addAdvance.visibility = View.INVISIBLE
            else -> {
                addAdvance.visibility = View.VISIBLE
                ImageLoader.getInstance()
                        .load(mContext, info.jJTB, addAdvance, R.drawable.shaky_defaultimg)
            }
        }
        holder.setText(R.id.advanceName, info.jJMC)
        holder.setText(R.id.advanceCount, "${info.jJRS}人")
    }
}
