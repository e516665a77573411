/*
 * Report screen for personal star lists that also takes the course table callbacks it inherits.
 */
package reportview

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import report3.CourseTableView

interface PersonalListView : IView, CourseTableView {

    fun showPersonalList(personalList: List<ReportStarPersonalInfo>?)
}
