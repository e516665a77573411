/*
 * Screen contract receiving an index list and a group rank list, and both may arrive null.
 */
package app.report.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo

interface ReportIndexRankView : IView {
    fun showIndexList(indexList: List<PenultIndexInfo>?)
    fun showRankList(rankList: List<ReportGroupRankInfo>?)


}
