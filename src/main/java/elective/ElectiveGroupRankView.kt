/*
 * Ranking screen contract that adds a rank list callback to FirstIndexsView's callbacks.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo

interface ElectiveGroupRankView:IView,FirstIndexsView {
    fun showRankList(rankList:List<ElectiveGroupReportRankInfo>?)
}
