/*
 * Loads report data for a student screen: evaluation indexes, a paged personal record and a course
 * table. Each method picks a ReportPersonalModel call, subscribes through the view's
 * bindAutoDispose converter with a LoadingDialog, and forwards results to a ReportView callback.
 * orgId and schoolCode are copied from the stored user at construction and fall back to empty
 * strings. orgId goes into every request, while schoolCode goes only into the personal report.
 * loadPersonalReport clears refreshLayout when it finishes or fails.
 */
package app.report.presenter3

import exception.ApiException
import observer.ApiObserver
import app.report8.ReportPersonalModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.CustomPersonalReportRequest
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordRoot
import report3.ReportView

class ReportPresenter : BasePresenter<ReportView>() {
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * LinkedHashMap keeps the index lists in insertion order when iterated.
     */
    var indexMap: MutableMap<String, List<PenultIndexInfo>> = LinkedHashMap()
    protected var repository: ReportPersonalModel = ReportPersonalModel()
    protected var userBean: UserBean? = Commons.getInstance().userBean
    /**
     * Never null; it is an empty string when no user is stored (set in init below).
     */
    protected var orgId: String
    protected var schoolCode: String

    /**
     * Both properties must be assigned here. The !! calls depend on the non-null check just above,
     * because a var property cannot be smart-cast.
     */
    init {
        if (userBean != null) {
            orgId = userBean!!.orgId
            schoolCode = userBean!!.schoolCode
        } else {
            orgId = ""
            schoolCode = ""
        }
    }

    /**
     * 加载该活动下的所有指标
     */
     fun loadIndexes(
         activeEntity: ActiveEntity?,
         activeId: String?,
         gradeId: String?,
         activeType: Int,
         courseId: String?,
         termYear: String?,
         isReport: Boolean,
         isElective: Boolean
     ) {
        // The elective branch sends only activeId, the user id, termYear and orgId. activeEntity,
        // gradeId, activeType, courseId and isReport are used only by the evaluation branch.
        val result =
            if (isElective) {
                repository.loadElectiveIndex(
                    activeId,
                    userBean?.userId,
                    termYear,
                    orgId
                )
            } else {
                // For userType 3 the JZGLXX value is sent in place of userId. With no stored user,
                // the id argument is null.
                val isParent = userBean?.userType == 3
                repository.loadEvaluationIndex(
                    activeEntity,
                    userBean?.let {
                        if (isParent) {
                            it.JZGLXX
                        } else {
                            it.userId
                        }
                    },
                    gradeId,
                    activeType,
                    courseId,
                    orgId,
                    isReport
                )
            }
        result.`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<PenultIndexInfo>>>(view.context,LoadingDialog()) {
                // Shows the error text as a toast; this load does not touch refresh state.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    ToastUtils.showShort(e.toString())
                }
                override fun onNext(bean: BaseBean<List<PenultIndexInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPenultIndexes(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun loadPersonalReport(
        classId: String?,
        activeId: String?,
        evaluateId: String?,
        studentId: String?,
        courseId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        peroidType: Int,
        indexId: String?,
        activeType: Int,
        eType: Int,
        eObjType: Int,
        activeMode: Int,
        stageId: String?,
        isElective: Boolean,
        page: Int
    ) {
        // Example: eType 2 with isElective false gives indexClassify 2; any elective load gives 1.
        val indexClassify = indexClassify(eType, isElective)
        val request = CustomPersonalReportRequest()
        request.fzbId = indexId
        request.hdId = evaluateId
        request.zhdId = activeId
        request.xsId = studentId
        request.kcId = courseId
        request.ssxx = orgId
        request.xxbm = schoolCode
        request.ssxn = termYear
        request.xqlx = termType
        request.hdxs = activeType
        request.classId = classId
        request.indexClassify = indexClassify
        request.evaluatedObject = eObjType
        request.hdlx = activeMode
        // The elective flag is sent separately, alongside the indexClassify that was also derived
        // from it.
        request.setSFKFHD(isElective)
        request.jdId =stageId
        val pagerInfo = PagerInfo()
        pagerInfo.pageIndex = page
        request.pagerInfo = pagerInfo
        repository.loadPersonalRecord(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ReportPersonalRecordRoot>>(view.context,LoadingDialog()) {
                // Calls onComplete after the toast, so the refresh indicators are reset on failure
                // as well.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    ToastUtils.showShort(e.toString())
                    onComplete()
                }

                override fun onNext(bean: BaseBean<ReportPersonalRecordRoot>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPersonalRecord(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.run {
                        refreshLayout?.isRefreshing = false
                        refreshLayout?.isPullUpRefreshing = false
                    }
                }
            })
    }

    fun loadCourseTable(
        classId: String?, termId: String?,  allCourse: List<String>?,
        permissionType: Int
    ) {
        // This stream emits the list directly rather than a BaseBean. There is no success check or
        // showMessage path, and every emitted list goes straight to the view.
        repository
            .loadCourseTable(
                classId, termId,
                orgId,allCourse,permissionType
            )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<CourseTableInfo>>(view.context,LoadingDialog()) {
                override fun onNext(bean: List<CourseTableInfo>) {
                    super.onNext(bean)
                    view.showCourseTable(bean)
                }
            })
    }

    /**
     * Maps the evaluation type to an index class: elective or eType 1 gives 1, eType 2 gives 2,
     * anything else gives 0. Example: eType 2 with isElective true returns 1, because the elective
     * check comes first.
     */
    fun indexClassify(eType: Int, isElective: Boolean): Int {
        return if(isElective || eType==1){
            1
        }else if(eType==2){
            2
        }else{
            0
        }
    }
}
