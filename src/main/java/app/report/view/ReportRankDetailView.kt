/*
 * Screen contract receiving group rank details, which may be null.
 */
package app.report.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo

interface ReportRankDetailView : IView {
    fun showRankDetails(rankList: List<ReportGroupRankDetailInfo>?)

}
