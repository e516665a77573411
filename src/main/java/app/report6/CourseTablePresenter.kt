/*
 * Serves a personal-list report screen with two independent loads: star report entries for a
 * class, and the class's course table. The school ID and code are read from the signed-in user
 * once, at construction, and every request reuses them. Each load subscribes through
 * StarReportRepository with a LoadingDialog-backed ApiObserver, tied to the view by
 * bindAutoDispose. The results are passed to the view's showPersonalList and showCourseTable
 * methods.
 */
package app.report6

import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import report.index.StarReportRepository
import reportview.PersonalListView
import exception.ApiException
import observer.ApiObserver

/**
 * 评价
 */
class CourseTablePresenter : BasePresenter<PersonalListView>() {

    /*
    *  服务
    * */
    private val service: StarReportRepository by lazy {
        // Built lazily and shared by both loads.
        StarReportRepository()
    }

    /**
     * Non-null and set once in init; both loads rely on it being initialised.
     */
    var schoolId: String
    var schoolCode: String

    init {
        val userBean = Commons.instance.getUserBean()
        // With no signed-in user, both fields fall back to empty strings so that the non-null
        // properties are always initialised.
        if (userBean != null) {
            schoolId = userBean.orgId
            schoolCode = userBean.schoolCode
        } else {
            schoolId = ""
            schoolCode = ""
        }
    }

    /*
    * 加载评价数据
    * */
    fun loadStarReport(classId: String?,
                       evalutionId: String?,
                       activeId: String?,
                       termId: String?,
                       termYear: String?,
                       termType: Int,
                       courseId: String?,
                       activeType: Int,
                       eobjType: Int,
                       activeMode: Int,
                       stageId:String?) {
        val request = ReportRequest()
        request.schoolId = schoolId
        request.classId = classId
        // The request's activeId takes the evaluation ID, while the activeId argument goes into
        // jjhdId. Changing one mapping without the other shifts which ID the server receives.
        request.activeId = evalutionId
        request.jjhdId = activeId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        request.schoolCode = schoolCode
        request.courseId = courseId
        request.activeType = activeType
        request.activeMode = activeMode
        request.stageId=stageId
        // eobjType is passed to the repository separately, not placed in the request.
        service.loadStarPersonalInfos(request, eobjType).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportStarPersonalInfo>>>(view.context, LoadingDialog()) {
                // After the superclass handling, the exception's string form is shown as a toast,
                // so the user sees the raw error text.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(t: BaseBean<List<ReportStarPersonalInfo>>) {
                    super.onNext(t)
                    // A successful response passes its target list to the view, while a failed one
                    // shows the response's own message and leaves the list as it was.
                    if (t.isSuccessful) {
                        view.showPersonalList(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /*
    * 加载课程表
    * */
    fun loadCourseTable(classId: String?,termId: String?,allCourse: List<String>?,permissionType:Int){
        // The school ID comes from init rather than from the caller, and the course filter and
        // permission type are forwarded unchanged.
        service.loadCourseTable(classId, termId, schoolId,allCourse,permissionType).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<CourseTableInfo>>(view.context, LoadingDialog()) {
                // This observer receives the list directly, not wrapped in a BaseBean, so there is
                // no success flag to check before showing it.
                override fun onNext(t: List<CourseTableInfo>) {
                    super.onNext(t)
                    view.showCourseTable(t)
                }
            })
    }
}
