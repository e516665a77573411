/*
 * Declares view callbacks for personal rank analysis data and for indicator lists; both lists may
 * be null.
 */
package app.report5

import com.banzhi.lib.base.IView
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo

interface ReportRankView: IView {
    /*-显示排名分析-*/
    fun showPersonRank(barDatas: List<ReportPersonRankInfo>?)

    /*-显示指标-*/
    fun showIndexList(indexList: List<PenultIndexInfo>?)
}
