/*
 * Report screen contract: PenultIndexInfo list, personal record and the inherited course table.
 */
package report3

import com.banzhi.lib.base.IView
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordRoot

interface ReportView : IView, CourseTableView {

    fun showPenultIndexes(indexList: List<PenultIndexInfo>?)

    fun showPersonalRecord(root: ReportPersonalRecordRoot?)
}
