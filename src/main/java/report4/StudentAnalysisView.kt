/*
 * View contract that receives per-system student analysis with the isShared flag and a rank
 * frequency list. Both lists are nullable.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean

interface StudentAnalysisView : IView {

    fun showStudentAnalysis(list: List<StudentAnalysisBySystemBean>?, isShared: Boolean)

    fun showRankFrequencyList(list:List<RankFrequencyEntity>?)
}
