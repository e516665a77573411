/*
 * Report screen that shows a possibly null personal record root, plus the course table callbacks.
 */
package reportview

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordRoot
import report3.CourseTableView

interface RecordRootView : IView, CourseTableView {

    fun showRecordRoot(root: ReportStarPersonalRecordRoot?)
}
