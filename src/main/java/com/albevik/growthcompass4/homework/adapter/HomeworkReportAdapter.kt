/*
 * Binds each HomeworkReportBean in the list given at construction to one item_homework_report row,
 * showing the name, the done count over the set count, and the graded count.
 * BaseRecyclerViewAdapter asks getLayoutId for the layout and calls bindView for each row.
 */
package com.albevik.growthcompass4.homework.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean

/**
 * One student a row: homework done and graded of those set in the period.
 */
class HomeworkReportAdapter constructor(datas: List<HomeworkReportBean>) : BaseRecyclerViewAdapter<HomeworkReportBean, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, info: HomeworkReportBean, position: Int) {
        holder.setText(R.id.tvName, info.XSXM)
        // The counts are printed as they come, so WCS 3 and ZYZS 5 read 完成 3/5.
        holder.setText(R.id.tvDone, "完成 ${info.WCS}/${info.ZYZS}")
        holder.setText(R.id.tvGraded, "已评价 ${info.YPJS}")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_report
    }
}
