/*
 * Screen contract that receives the detail rows of an elective group ranking, possibly null.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo

interface ElectiveGroupRankDetailView:IView {
    fun showRankDetails(rankList:List<ElectiveGroupReportRankDetailInfo>?)
}
