/*
 * Builds a paged EvalutionRecordRequest from the caller's filters plus the current user's org id
 * and school code. It queries records through RecordReportPresenter and passes a successful list
 * to EvaluationRecordView. The user values are read once at construction: if no user bean exists
 * then, orgId stays empty and schoolCode null for this presenter's lifetime. The optional
 * refreshLayout is reset when the call completes or fails, stopping both the pull-down and the
 * pull-up indicators.
 */
package app.evaluation

import app.growth.evaluation.EvaluationRecordView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordRequest
import report2.RecordReportPresenter
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver

class EvaluationRecordPresenter : BasePresenter<EvaluationRecordView>() {


    private val model by lazy { RecordReportPresenter() }
    private var orgId: String?
    private var schoolCode: String?
    var refreshLayout: SwipeRefreshLayout? = null

    init {
        val userBean = Commons.getInstance().getUserBean()
        orgId = if (userBean != null) userBean.getOrgId() else ""
        schoolCode = userBean?.getSchoolCode()
    }


    fun loadEvaluationRecords(activeId: String?, stageId: String?, activeMode: Int?,
                              teacherId: String?, evalutionFormat: Int?, termId: String?,
                              termYear: String?,
                              termType: Int, dataId: String?, eObjects: String?, courserId: String?, classId: String?,
                              dataType: Int?, isGrade: Boolean, page: Int) {
        val evaluationRecordRequest = EvalutionRecordRequest()
        evaluationRecordRequest.evaltionId = activeId
        evaluationRecordRequest.stageId = stageId
        // hDLX is set only when activeMode is non-null; otherwise the request's default stays.
        activeMode?.let { evaluationRecordRequest.hDLX = activeMode }
        evaluationRecordRequest.userId = teacherId
        // Callers must pass a non-null evalutionFormat, since the !! throws otherwise.
        evaluationRecordRequest.evalutionFormat = evalutionFormat!!
        evaluationRecordRequest.termId = termId
        evaluationRecordRequest.termYear = termYear
        evaluationRecordRequest.termType = termType
        evaluationRecordRequest.dataId = dataId
        evaluationRecordRequest.eObjects = eObjects
        evaluationRecordRequest.courseId = courserId
        evaluationRecordRequest.schoolId = orgId
        evaluationRecordRequest.schoolCode = schoolCode
        // A null dataType is sent as 1.
        evaluationRecordRequest.getDataType = dataType ?: 1
        // Only dataType 2 scopes the query to the user's org; any other value, including null,
        // sends classId as orgId, e.g. dataType 1 with classId "c1" sends orgId "c1".
        if (dataType != null && dataType == 2) {
            evaluationRecordRequest.orgId = orgId
        } else {
            evaluationRecordRequest.orgId = classId
        }

        evaluationRecordRequest.orgType = isGrade
        // Only the page index is set; other PagerInfo fields keep their defaults.
        evaluationRecordRequest.pagerInfo = PagerInfo().also { it.pageIndex = page }
        model.queryRecords(evaluationRecordRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<EvalutionRecordInfo>>>(view.context, LoadingDialog()) {
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    // Calling onComplete here makes a failure reset the refresh indicators too.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<List<EvalutionRecordInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showEvaluationRecords(bean.target)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.isRefreshing = false
                    refreshLayout?.setPullUpRefreshing(false)

                }
            })
    }
}
