/*
 * Declares the view callback that receives a possibly null list of class record details.
 */
package app.report5

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo

interface ReportDetailView: IView {
    /*-显示班级记录明细-*/
    fun showDetailList(detailList: List<ReportClassesRecordDetailInfo>?)
}
