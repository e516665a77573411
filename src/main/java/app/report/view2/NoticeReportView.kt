/*
 * Contract for a view that receives a possibly null list of notice reports.
 */
package app.report.view2

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.notice.bean.NoticeReportBean

interface NoticeReportView : IView {
    fun showNoticeReports(noticeReports: List<NoticeReportBean>?)
}
