/*
 * View contract that receives school courses and stage evaluation results with tip text and
 * isShared. Both lists may be null.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByStageBean

interface StageEvaluateView : IView {

    fun showSchoolCourses(courseList: List<SchoolCourseEntity>?)

    fun showStageEvaluation(tips: String?, list: List<EvaluateAnalysisByStageBean>?, isShared: Boolean)
}
