/*
 * Binds one ReportStarPersonalInfo per row: a 1-based index, the name, three star columns (zip,
 * hp, zp), the total zs and the jjmc text. Column visibility is read from the activeType bits and
 * the index's from evaluatedObject at bind time, so the setters only affect rows bound after they
 * are called. setNewData stores className and hands the list to the base class's notify.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo

/**
 * 星级班级报表: one row a member with its stars from self (zip), teacher (zp) and mutual (hp) evaluation, shown as the
 * activity's type combines them (1 self, 2 mutual, 4 teacher), their total and the advance level reached.
 */
class ReportStarClassAdapter(datas: MutableList<ReportStarPersonalInfo>) :
    BaseRecyclerViewAdapter<ReportStarPersonalInfo, BaseViewHolder>(datas) {
    /**
     * Bit mask: 1 shows zip, 2 shows hp and 4 shows zp. Both 7, the default, and 0 show all three.
     * For example, 5 (1+4) shows zip and zp and hides hp.
     */
    private var activeType = 7
    private var evaluatedObject = 1
    private var className: String? = null

    fun setActiveType(activeType: Int) {
        this.activeType = activeType
    }

    fun setEvaluatedObject(evaluatedObject: Int) {
        this.evaluatedObject = evaluatedObject
    }

    fun setNewData(datas: MutableList<ReportStarPersonalInfo>, className: String?) {
        this.className = className
        notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_star_class

    override fun bindView(holder: BaseViewHolder, info: ReportStarPersonalInfo, position: Int) {
        holder.setText(R.id.tvIndex, "${position + 1}")
        // Only an evaluatedObject of 2 hides the index; the default 1 shows it.
        holder.setVisible(R.id.tvIndex, evaluatedObject != 2)
        holder.setText(R.id.tvName, info.xsxm)
        holder.setText(R.id.starSelf, info.zip.toString())
        holder.setVisible(R.id.starSelf, activeType == 0 || activeType and 1 != 0)
        holder.setText(R.id.starHp, info.hp.toString())
        holder.setVisible(R.id.starHp, activeType == 0 || activeType and 2 != 0)
        holder.setText(R.id.starZp, info.zp.toString())
        holder.setVisible(R.id.starZp, activeType == 0 || activeType and 4 != 0)
        holder.setText(R.id.starTotal, info.zs.toString())
        holder.setText(R.id.advanceName, info.jjmc ?: "")
    }
}
