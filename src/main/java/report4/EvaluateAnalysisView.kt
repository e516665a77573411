/*
 * View contract that receives the evaluation analysis root along with its isShared flag, and the
 * courses of an activity.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot

interface EvaluateAnalysisView : IView {

    fun showEvaluateAnalysis(root: EvaluateAnalysisRoot?, isShared: Boolean)

    /**
     * Both the activity and the course list are nullable, so an implementation must handle either
     * one missing.
     */
    fun showActiveCourses(activeEntity: ActiveEntity?, courseList: List<SchoolCourseEntity>?)
}
