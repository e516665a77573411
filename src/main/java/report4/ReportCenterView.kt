/*
 * View contract that receives a nullable list of report-center entries.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ReportCenterEntity

interface ReportCenterView : IView {

    fun showReportCenter(list: List<ReportCenterEntity>?)
}
