package contract

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo

/**
 * The questionnaire report's class list: the members' answer records of the picked class.
 */
interface PersonalListView : IView {
    fun showQuestionRecords(recordList: List<ReportQuestionRecordInfo>?)
}
