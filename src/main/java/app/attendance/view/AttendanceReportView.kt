/*
 * Screen contract for receiving an attendance report root, which may be null.
 */
package app.attendance.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.attendance.bean.AttendanceReportRoot

interface AttendanceReportView : IView {

    fun showAttendanceReport(data:AttendanceReportRoot?)
}
