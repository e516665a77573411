/*
 * Callbacks for presenter results; either list is null when the response carries no target.
 */
package app.report.analysis

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.AnalysisPlanInfo
import com.albevik.growthcompass4.report.bean.PlanAnalysisBean

interface AnalysisView : IView {

    fun showPlanList(list: MutableList<AnalysisPlanInfo>?)

    fun showAnalysis(list: MutableList<PlanAnalysisBean>?,isShare:Boolean)

}
