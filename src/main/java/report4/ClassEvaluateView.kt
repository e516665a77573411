/*
 * View contract for class evaluation. It receives the activity list and, separately, class results
 * with optional tip text and the isShared flag.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByClassBean

interface ClassEvaluateView : IView {

    fun showActiveList(activeEntity: List<ActiveEntity>?)

    fun showClassEvaluation(
        tips: String?,
        list: List<EvaluateAnalysisByClassBean>?,
        isShared: Boolean
    )
}
