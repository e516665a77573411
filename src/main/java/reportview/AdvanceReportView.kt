/*
 * Report screen that receives advance records and total personal star lists, either of which may
 * be null.
 */
package reportview

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportAdvanceInfo
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo

interface AdvanceReportView  : IView {

    fun showAdvanceList(advanceList : List<ReportAdvanceInfo>?)

    fun showTotalPersonalList(personalList: List<ReportStarTotalPersonalInfo>?)
}
