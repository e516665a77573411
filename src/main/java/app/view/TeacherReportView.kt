/*
 * View callback that shows a teacher report, which may be null.
 */
package app.view

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.TeacherReportBean

interface TeacherReportView : IView {

    fun showTeacherReport(target: TeacherReportBean?)
}
