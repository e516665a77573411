/*
 * Binds one ReportStarTotalPersonalInfo per row: name, bjmc, total zs and jjmc; the bjmc column is
 * hidden when evaluatedObject is 2 or 3.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo

/**
 * 点赞班级汇总--详情: one row a member (a class when the evaluated object is 3) with its class, stars and advance level.
 */
class ReportStarClassTotalDetailAdapter(datas: MutableList<ReportStarTotalPersonalInfo>) :
    BaseRecyclerViewAdapter<ReportStarTotalPersonalInfo, BaseViewHolder>(datas) {
    /**
     * Null until setEvaluatedObject is called. Null, like any value other than 2 or 3, leaves the
     * class column visible, and setting it does not rebind rows already shown.
     */
    private var evaluatedObject: Int? = null

    fun setEvaluatedObject(evaluatedObject: Int?) {
        this.evaluatedObject = evaluatedObject
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_star_class_total_detail

    override fun bindView(holder: BaseViewHolder, info: ReportStarTotalPersonalInfo, position: Int) {
        holder.setText(R.id.tvName, info.xsxm)
        holder.setText(R.id.starClass, info.bjmc)
        holder.setVisible(R.id.starClass, evaluatedObject != 2 && evaluatedObject != 3)
        holder.setText(R.id.starCount, info.zs.toString())
        // A null jjmc is shown as empty text.
        holder.setText(R.id.advanceName, info.jjmc ?: "")
    }
}
