package contract

import com.albevik.base.entity.CourseTableInfo
import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

/**
 * A member's questionnaire answers in the activity, by question, with the course filter's courses.
 */
interface PersonalDetailView : IView {
    fun showQuestionDetails(recordList: List<ReportQuestionDetailInfo>?)

    fun showCourseTables(list: List<CourseTableInfo>?)
}
