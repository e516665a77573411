/*
 * Loads a class course table and paged personal star records for one student, passing each result
 * to `RecordRootView`. `schoolId` and `schoolCode` come from the user in `Commons` when the
 * presenter is built. The optional `refreshLayout` is driven by the records observer. `onStart`
 * turns the spinner on for page 1, and `onComplete` clears both refresh flags. `onError` also
 * calls `onComplete`, so the flags are cleared on failure too.
 */
package app.report6

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordRoot
import app.signature.LoadingDialog
import report.index.StarReportRepository
import reportview.RecordRootView
import exception.ApiException
import observer.ApiObserver

class StudentReportPresenter : BasePresenter<RecordRootView>() {
    /**
     * A caller sets this before `loadPersonalRecord`. While it is null, all refresh handling is
     * skipped.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    var api: StarReportRepository = StarReportRepository()
    var schoolId: String = ""
    var schoolCode: String = ""

    init {
        Commons.instance.userBean?.apply {
            schoolId = orgId
            // Inside `apply`, a bare `schoolCode` means the `UserBean`'s own property. The
            // qualifier makes the assignment go to the presenter's field.
            this@StudentReportPresenter.schoolCode = this.schoolCode
        }
    }


    /**
     * The result is a plain list, not a `BaseBean`, so it is shown without a success check. No
     * `onError` is overridden here.
     */
    fun loadCourseTable(classId: String?,
                        termId: String?,
                        allCourse: List<String>?,
                        permissionType: Int) {
        api.loadCourseTable(classId, termId, schoolId, allCourse, permissionType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<CourseTableInfo>>(view.context, LoadingDialog()) {
                override fun onNext(t: List<CourseTableInfo>) {
                    super.onNext(t)
                    view.showCourseTable(t)
                }
            })
    }


    fun loadPersonalRecord(studentId: String?,
                           classId: String?,
                           evalutionId: String?,
                           termId: String?,
                           termYear: String?,
                           termType: Int, courseId: String?,
                           activeType: Int, activeMode: Int,
                           page: Int) {
        val request = ReportRequest()
        request.schoolId = schoolId
        request.memberId = studentId
        // The evaluation id is sent as the activity id.
        request.activeId = evalutionId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        request.schoolCode = schoolCode
        request.courseId = courseId
        request.classId = classId
        // Type 7 is sent as 0, and every other value passes through. For example, 7 becomes 0 and
        // 3 stays 3.
        request.activeType = if (activeType == 7) 0 else activeType
        request.activeMode = activeMode
        request.pagerInfo = PagerInfo().apply {
            this.pageIndex = page
        }
        api.loadStarPersonalRecords(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ReportStarPersonalRecordRoot>>(view.context,
                LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                    // This calls the overridden `onComplete` below, so the refresh indicators stop
                    // even when the request fails.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<ReportStarPersonalRecordRoot>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) view.showRecordRoot(bean.target) else bean.showMessage()
                }

                // Both the pull-down and pull-up flags are cleared, whichever one started the
                // load.
                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.apply {
                        isRefreshing = false
                        isPullUpRefreshing = false
                    }
                }

                override fun onStart() {
                    super.onStart()
                    // This runs only for page 1 while a layout exists and is not already
                    // refreshing. When the layout is null, `isRefreshing` is null and the test
                    // fails. Later pages leave the flag as it is.
                    if (page == 1 && refreshLayout?.isRefreshing != null && !refreshLayout?.isRefreshing!!) {
                        refreshLayout?.isRefreshing = true
                    }
                }
            })
    }

}
