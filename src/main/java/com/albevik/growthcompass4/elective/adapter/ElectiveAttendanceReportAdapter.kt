package com.albevik.growthcompass4.elective.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.ElectiveBean
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveAttendanceReportBean

/**
 * Rows of the elective absence report: the member, the elective (named from the active list by HDId),
 * the member's class and the number of absences.
 */
class ElectiveAttendanceReportAdapter(datas: List<ElectiveAttendanceReportBean>) :
    BaseRecyclerViewAdapter<ElectiveAttendanceReportBean, BaseViewHolder>(datas) {
    private var activeList: List<ElectiveBean> = emptyList()

    override fun bindView(holder: BaseViewHolder, bean: ElectiveAttendanceReportBean, position: Int) {
        holder.setText(R.id.tv_name, bean.memberName)
        holder.setText(R.id.tv_active, activeList.find { it.id == bean.HDId }?.name ?: bean.activeName)
        holder.setText(R.id.tv_class, bean.clazzName)
        holder.setText(R.id.tv_count, "" + bean.AbNumber)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_elective_attendance_report

    fun setActiveList(list: List<ElectiveBean>) {
        activeList = list
    }
}
