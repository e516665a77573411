/*
 * Screen contract for pie and bar chart data, where either list may be null.
 */
package app.report.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportChartInfo

interface ReportChartView : IView {
    fun showPieData(pieDatas: List<ReportChartInfo>?)
    fun showBarData(barDatas: List<ReportChartInfo>?)
}
