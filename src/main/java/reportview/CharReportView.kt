/*
 * Report screen that receives a possibly null list of star char entries.
 */
package reportview

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo

interface CharReportView : IView {

    fun showCharList(personalList : List<ReportStarCharInfo>?)
}
