/*
 * Declares the two view callbacks for time analysis details and count analysis details; both lists
 * may be null.
 */
package app.report5

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo

interface ReportCountView: IView {
    /*-显示时间分析明细-*/
    fun showTimeList(timeList: List<ReportTimeOrCountInfo>?)

    /*-显示次数分析明细-*/
    fun showCountList(countList: List<ReportTimeOrCountInfo>?)
}
