package contract

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

/**
 * One questionnaire record of a member: each question followed by its answers.
 */
interface PersonalInfoView : IView {
    fun showQuestionInfo(recordList: MutableList<ReportQuestionDetailInfo>?)
}
