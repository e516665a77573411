/*
 * Binds each report row to item_attendance_report, showing the avatar, the name, and the in-school
 * and left-school counts against totalDays. setData updates the shared total and the list
 * together.
 */
package com.albevik.growthcompass4.attendance.adapter

import android.widget.ImageView
import app.util.PortraitLoader
import com.albevik.growthcompass4.attendance.R
import com.albevik.growthcompass4.attendance.bean.AttendanceReportBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * Rows of the class attendance report: a student with days in school, days left school and days absent
 * out of the period's totalDays.
 */
class StudentAttendanceReportAdapter(datas: MutableList<AttendanceReportBean>) :
    BaseRecyclerViewAdapter<AttendanceReportBean, BaseViewHolder>(datas) {

    /**
     * Shared by every row and changed only by setData; it starts at 0, so rows bound before
     * setData show e.g. 3/0.
     */
    var totalDays = 0
        private set

    /**
     * Sets the total before handing over the list, so rows bound for the new list read the new
     * total.
     */
    fun setData(datas: MutableList<AttendanceReportBean>, totalDays: Int) {
        this.totalDays = totalDays
        notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_attendance_report

    override fun bindView(holder: BaseViewHolder, item: AttendanceReportBean, position: Int) {
        PortraitLoader.loadStudentAvatar(mContext, item.studentPhoto, holder.getView<ImageView>(R.id.item_report_head), item.gender)
        holder.setText(R.id.item_report_name, item.studentName ?: "")
        // With inSchoolDays 18 and totalDays 20 this shows 18/20.
        holder.setText(R.id.item_report_in, "${item.inSchoolDays}/$totalDays")
        holder.setText(R.id.item_report_leave, "${item.leaveSchoolDays}/$totalDays")
        // Absent days are shown alone, without the total.
        holder.setText(R.id.item_report_absent, "${item.absentDays}")
    }
}
