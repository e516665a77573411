package elective

import com.albevik.growthcompass4.elective.bean.ElectiveReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean

/**
 * A student's report in one elective: the indexes, the score by index and the records.
 */
interface ElectiveStudentReportView : FirstIndexsView {
    fun onReportLoaded(reports: List<@JvmSuppressWildcards ElectiveReportBean>)

    fun onRecordsLoaded(records: List<@JvmSuppressWildcards ElectiveReportRecordBean>)
}
