package app.quarerix.repository

import android.util.Log
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.quarerix.ReportTemplateEntity
import com.albevik.growthcompass4.quarerix.bean.QuareRixDataRequest
import com.albevik.growthcompass4.quarerix.bean.QuareRixTermBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixTermRequest
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import app.data.remote.SchoolDataRepository
import app.api.model.ApiModel
import io.reactivex.Observable
import app.quarerix.model.ReportStateHolder
import app.rx.SchedulerUtils
import app.util.ThemeManager

/**
 * Repository for loading the student's growth-report status.
 */
class QuareRixRepository : ApiModel() {
    /**
     * Check whether the student's growth report is available.
     *
     * Requires the report data to belong to the given student; when
     * [ThemeManager] demands it, the template must be enabled as well.
     */
    fun loadReportStatus(
        schoolId: String?,
        termId: String?,
        studentId: String?,
        gradeId: String?,
        classId: String?
    ): Observable<Boolean> = Observable.zip(
        loadReportData(schoolId, termId, studentId, gradeId, classId),
        loadReportTemplate(schoolId, termId)
    ) { t1, t2 -> isStudentReportEnabled(studentId, t1, t2) }
        .compose(SchedulerUtils.switchSchedulers())
        .doOnError { e -> logError(e) }

    /**
     * Fetch raw report data for the student.
     */
    fun loadReportData(
        schoolId: String?,
        termId: String?,
        studentId: String?,
        gradeId: String?,
        classId: String?
    ): Observable<BaseBean<ReportDataEntity>> = api.getDataTemplate(
        QuareRixDataRequest().apply {
            // Arguments are assigned as given, nulls included; nothing here checks them.
            ssxx = schoolId
            xqid = termId
            xsid = studentId
            njId = gradeId
            bjId = classId
        }).compose(SchedulerUtils.switchSchedulers())
        .doOnError { e -> logLoadError(e) }

    /**
     * Fetch the report template. Delegates to [SchoolDataRepository].
     */
    fun loadReportTemplate(schoolId: String?, termId: String?): Observable<BaseBean<ReportTemplateEntity>> =
        SchoolDataRepository().loadReportTemplate(schoolId, termId)

    /**
     * Fetch all available growth-report terms for the school.
     */
    fun loadReportTerms(schoolId: String?): Observable<BaseBean<List<QuareRixTermBean>>> =
        api.getQuareRixTerm(QuareRixTermRequest().apply { this.schoolId = schoolId })
            .compose(SchedulerUtils.switchSchedulers())

    companion object {
        /**
         * Determine whether the student should see the growth report.
         *
         * Stores the successfully fetched entities into [ReportStateHolder].
         */
        private fun isStudentReportEnabled(
            studentId: String?,
            t1: BaseBean<ReportDataEntity>,
            t2: BaseBean<ReportTemplateEntity>
        ): Boolean {
            // Each entity is stored as soon as its own call succeeds, even when the other call
            // failed. ReportStateHolder can therefore be updated only in part.
            if (t1.isSuccessful) {
                ReportStateHolder.setReportData(t1.target)
            }
            if (t2.isSuccessful) {
                ReportStateHolder.setTemplate(t2.target)
            }
            // This check runs after the stores, so a false result still leaves any successful
            // entity in ReportStateHolder.
            if (!(t1.isSuccessful && t2.isSuccessful)) return false
            // Kotlin == is null-safe. A null studentId matches a null XSId and yields true, with
            // or without the template requirement.
            return if (ThemeManager.getInstance().isTemplateRequired()) {
                // template must be enabled and the data must belong to the student
                t2.target.isEnalbe && t1.target.XSId == studentId
            } else {
                t1.target.XSId == studentId
            }
        }

        private fun logError(e: Throwable) {
            // A null message is logged as the text "null". The tag differs from logLoadError's, so
            // a failure in loadReportData can appear under both tags when it passes through the
            // zip.
            Log.e("error", e.message.toString())
        }

        private fun logLoadError(e: Throwable) {
            Log.e("eee", e.message.toString())
        }
    }
}
