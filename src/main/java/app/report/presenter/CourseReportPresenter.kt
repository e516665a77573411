/*
 * Loads the data behind a course-based activity report and passes it to a ReportClassesView. Three
 * independent loads each build a ClassReportModel call from the caller's filters plus the orgId
 * and user ids read at construction, and each subscribes with a LoadingDialog-backed ApiObserver
 * through the view's bindAutoDispose converter. Index lists and class totals come wrapped in
 * BaseBean and are checked for success. The course table arrives as a bare list and goes straight
 * to the view. Failed index loads show an empty list, while failed totals show the server message.
 */
package app.report.presenter

import app.classreport.model.ClassReportModel
import app.report5.ReportClassesView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import exception.ApiException
import observer.ApiObserver

/**
 *@描述        成长活动报告
 **/
class CourseReportPresenter : BasePresenter<ReportClassesView>() {
    private val model by lazy { ClassReportModel() }
    /**
     * The user is readable from outside but only assigned here. orgId below is taken from it once,
     * at construction.
     */
    var user: UserBean? = Commons.getInstance().userBean
        private set
    /**
     * There is no empty-string fallback here, so orgId is null when no user is signed in, and that
     * null goes into every request.
     */
    private val orgId = user?.orgId

    fun loadPenultIndex(
        activeEntity: ActiveEntity?,
        gradeId: String?,
        activeType: Int,
        courseId: String?,
        isReport:Boolean,
    ) {
        model.loadEvaluationIndex(
            activeEntity,
            if (user?.userType == 3) user?.jzglxx else user?.userId,
            gradeId, activeType, courseId, orgId,isReport
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<PenultIndexInfo>>>(
                view.getContext(),
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<List<PenultIndexInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showIndexList(bean.target)
                    } else {
                        // A failed reply resets the view to an empty index list instead of showing
                        // the server message, so stale indexes from an earlier load do not remain.
                        view.showIndexList(arrayListOf())
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }
            })


    }

    fun loadCourseTable(
        gradeId: String?,
        termId: String?,
        allCourse: List<String>?,
        isClassEvalute: Boolean
    ) {
        model.loadSchoolCourses(
            gradeId,
            termId,
            orgId,
            allCourse,
            isClassEvalute
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<CourseTableInfo>>(
                view.getContext(),
                LoadingDialog()
            ) {
                // The reply is a plain list rather than a BaseBean, so no success check applies.
                // The gradeId that was requested is handed back with a mutable copy of the list.
                // Errors get no toast here, only whatever ApiObserver does itself.
                override fun onNext(list: List<CourseTableInfo>) {
                    super.onNext(list)
                    view.showGradeCourses(gradeId, list.toMutableList())
                }
            })
    }

    fun loadClassRecords(
        gradeId: String?,
        weekId: String?,
        startTime: String?,
        endTime: String?,
        indexId: String?,
        activeId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        courseId: String?,
    ) {
        // This is a grade-wide request: unlike the class record detail load, no classId,
        // schoolCode, paging or evaluation mode is set.
        ReportRequest().let {
            it.schoolId = orgId
            it.gradeId = gradeId
            it.weekId = weekId
            it.startDate = startTime
            it.endDate = endTime
            it.indexId = indexId
            it.activeId = activeId
            it.termId = termId
            it.termYear = termYear
            it.termType = termType
            it.courseId = courseId
            model.loadClassTotals(
                it
            )
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<ReportClassesRecordInfo>>>(
                    view.getContext(),
                    LoadingDialog()
                ) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e.toString())
                    }

                    override fun onNext(bean: BaseBean<List<ReportClassesRecordInfo>>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            view.showScoreList(bean.target)
                        } else {
                            // Unlike loadPenultIndex, a failed reply leaves the score list
                            // untouched and shows the server message.
                            bean.showMessage()
                        }
                    }
                })
        }

    }
}
