/*
 * View contract for report data. It receives rank frequencies, class analysis data with the
 * isShared flag, and growth systems, each as a nullable list.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean

interface ReportDataView : IView {

    fun showRankFrequency(list: List<RankFrequencyEntity>?)

    fun showClassAnalysisData(list: List<ClassAnalysisDataBean>?,isShared: Boolean)

    fun showGrowthSystems(list: List<GrowthSystemEntity>?)
}
