/*
 * Screen contract for showing attendance students and, for a given type, the ids of selected
 * students.
 */
package app.attendance.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean

interface AttendanceStudentView:IView {

    fun showStudents(students:List<AttendanceStudentBean>?)
    fun showSelectedStudents(type:Int,studentIds:List<String>?)
}
