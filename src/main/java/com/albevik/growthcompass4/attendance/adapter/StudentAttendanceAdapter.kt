/*
 * Shows one grid cell per student and tracks which students the teacher has picked for a bulk
 * in-school or leave-school record. The current mode decides which flag of each student matters:
 * students whose flag is 0 are drawn faded with a checkbox, and those already marked are drawn
 * fully opaque without one. The selection lives in selectedIds; toggleSelection changes it on
 * clicks and setMode clears it. Both notify and setMode sort the list on the mode's flag before
 * refreshing.
 */
package com.albevik.growthcompass4.attendance.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.attendance.R
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean
import app.util.PortraitLoader

class StudentAttendanceAdapter constructor(datas: List<AttendanceStudentBean>) : BaseRecyclerViewAdapter<AttendanceStudentBean, BaseViewHolder>(datas) {

    /**
     * Holds MODE_IN_SCHOOL (0) or MODE_LEAVE_SCHOOL (1); after the initial value only setMode
     * writes it, so a mode change always clears the selection and re-sorts.
     */
    var mode = MODE_IN_SCHOOL
        private set
    /**
     * Student ids picked in the current mode; toggleSelection checks contains before adding, so
     * each id is held at most once.
     */
    val selectedIds: MutableList<String> = ArrayList()

    companion object {
        val inSchoolMode: Int
        get() = MODE_IN_SCHOOL
        val leaveSchoolMode: Int
            get() = MODE_LEAVE_SCHOOL
        private val MODE_IN_SCHOOL = 0
        private val MODE_LEAVE_SCHOOL = 1

    }


    override fun getLayoutId(viewType: Int): Int {
        return com.albevik.growthcompass4.attendance.R.layout.item_attendance_student
    }

    override fun bindView(viewHolder: BaseViewHolder, attendanceStudentBean: AttendanceStudentBean, i: Int) {
        val headView = viewHolder.getView<ImageView>(R.id.item_attendance_head)
        // Only the flag for the current mode counts, so a student already in school still shows a
        // checkbox in leave mode until isLeaveSchool is 1.
        if (mode == StudentAttendanceAdapter.MODE_IN_SCHOOL) {
            if (attendanceStudentBean.isInSchool == 0) {
                viewHolder.setVisible(R.id.item_attendance_check, true)
                headView.alpha = 0.3f
            } else {
                viewHolder.setVisible(R.id.item_attendance_check, false)
                headView.alpha = 1f
            }
        } else {
            if (attendanceStudentBean.isLeaveSchool == 0) {
                viewHolder.setVisible(R.id.item_attendance_check, true)
                headView.alpha = 0.3f
            } else {
                viewHolder.setVisible(R.id.item_attendance_check, false)
                headView.alpha = 1f
            }
        }
        // The check state is rebuilt from selectedIds on every bind, so a recycled view does not
        // keep a tick from another student.
        viewHolder.setCheck(R.id.item_attendance_check, selectedIds.contains(attendanceStudentBean.studentId))
        PortraitLoader.loadStudentAvatar(mContext, attendanceStudentBean.studentPhoto, headView, attendanceStudentBean.gender)
        viewHolder.setText(R.id.item_attendance_name, attendanceStudentBean.studentName)//名字
    }

    fun toggleSelection(view: View, position: Int) {
        // The clicked row's checkbox is updated in place instead of rebinding the item.
        val attendanceStudentBean = mDatas.get(position)
        val appCompatCheckBox = view.findViewById<AppCompatCheckBox>(R.id.item_attendance_check)
        if (this.selectedIds.contains(attendanceStudentBean.studentId)) {
            this.selectedIds.remove(attendanceStudentBean.studentId)
            appCompatCheckBox.setChecked(false)
        } else {
            this.selectedIds.add(attendanceStudentBean.studentId)
            appCompatCheckBox.setChecked(true)
        }
    }

    override fun notify(datas: MutableList<AttendanceStudentBean>) {
        if (mode == StudentAttendanceAdapter.MODE_IN_SCHOOL) {
            // An ascending sort on a 0/1 flag puts unrecorded students first, and sortWith is
            // stable, so order within each group is kept.
            if (datas.size > 1) {
                datas.sortWith(compareBy { it.isInSchool })
            }
        } else {
            if (datas.size > 1) {
                datas.sortWith(compareBy { it.isLeaveSchool })
            }
        }
        super.notify(datas)
    }

    fun setMode(type: Int) {
        this.mode = type
        this.selectedIds.clear()
        if (this.mode == StudentAttendanceAdapter.MODE_IN_SCHOOL) {
            // Sorts the list the adapter already holds, not a new one, then redraws every item.
            if (this.datas!!.size > 1) {
                this.datas!!.sortWith(compareBy { it.isInSchool })
            }
        } else {
            if (this.datas!!.size > 1) {
                this.datas!!.sortWith(compareBy { it.isLeaveSchool })
            }
        }
        this.notifyDataSetChanged()
    }
}
