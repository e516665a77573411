/*
 * Declares view callbacks for pie and bar chart data, both possibly null, on top of the
 * CourseTableView contract from the report3 package.
 */
package app.report5

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import report3.CourseTableView

interface ReportChartView: IView, CourseTableView {

    /*-显示饼图数据-*/
    fun showPieChart(pieDatas: List<ReportChartInfo>?)

    /*-显示柱状图数据-*/
    fun showBarChart(barDatas: List<ReportChartInfo>?)

}
