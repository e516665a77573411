/*
 * Fetches data for an activity report screen and hands the results to a ReportRankView. Each
 * public method builds a call on ClassReportModel using the signed-in user's ids. It passes the
 * stream through the view's bindAutoDispose converter and subscribes with an ApiObserver that is
 * given a LoadingDialog. Successful BaseBean replies go to a view method, unsuccessful ones to
 * bean.showMessage(), and errors to a short toast. The two loads are independent and share only
 * the user and orgId read when the presenter is created.
 */
package app.report.presenter

import app.classreport.model.ClassReportModel
import app.report5.ReportRankView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import exception.ApiException
import observer.ApiObserver

/**
 *@描述        成长活动报告
 **/
class ActiveReportPresenter : BasePresenter<ReportRankView>() {
    private val model by lazy { ClassReportModel() }
    /**
     * The user is read once, at construction. orgId below is derived from it then, so later
     * changes to the signed-in user never reach orgId.
     */
    private var user = Commons.getInstance().userBean
    private val orgId = user?.orgId ?: ""

    fun loadPenultIndex(
        activeEntity: ActiveEntity?,
        gradeId: String?,
        activeType: Int,
        courseId: String?,
        isReport: Boolean
    ) {
        // For userType 3 the jzglxx value is sent in place of userId. Any other type sends userId,
        // and a null user sends null, because the null-safe comparison with 3 is false.
        model.loadEvaluationIndex(
            activeEntity,
            if (user?.userType == 3) user?.jzglxx else user?.userId,
            gradeId, activeType, courseId, orgId, isReport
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
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    // The toast text comes from toString(), which on a nullable receiver yields
                    // "null" when e is null.
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }
            })
    }

    fun loadPersonRank(
        activeId: String?,
        classId: String?,
        courseId: String?,
        termId: String?,
        peroidType: Int,
        indexId: String?
    ) {
        model.loadPersonRank(
            ReportRequest().apply {
                this.activeId = activeId
                this.classId = classId
                this.courseId = courseId
                this.termId = termId
                // schoolId is always the orgId captured at construction, which is an empty string
                // when no user was signed in.
                this.schoolId = orgId
                this.peroidType = peroidType
                this.indexId = indexId
            }
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportPersonRankInfo>>>(
                view.getContext(),
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<List<ReportPersonRankInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPersonRank(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }
            })
    }
}
