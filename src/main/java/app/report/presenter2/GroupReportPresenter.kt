/*
 * Loads second-level indicators and group rankings for a report screen and passes them to
 * ReportIndexRankView. Both calls go through ReportPresenter and use the user, schoolId and
 * schoolCode captured when the presenter is built. With no user, these fall back to null or empty
 * strings. loadIndexInfo feeds showIndexList, and loadGroupReport packs its filters into a
 * GroupReportRequest and feeds showRankList. Failures appear as a toast, and unsuccessful
 * responses are reported through the bean's own message.
 */
package app.report.presenter2

import exception.ApiException
import observer.ApiObserver
import app.report.view.ReportIndexRankView
import app.report7.ReportPresenter
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.GroupReportRequest
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo

class GroupReportPresenter : BasePresenter<ReportIndexRankView>() {
    var repository: ReportPresenter = ReportPresenter()
    /**
     * Snapshot of the logged-in user at construction; later calls use this value even if Commons
     * changes.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
    var schoolId: String
    var schoolCode: String

    init {
        if (userBean != null) {
            schoolId = userBean!!.orgId
            schoolCode = userBean!!.schoolCode
        } else {
            schoolId = ""
            schoolCode = ""
        }
    }

    /**
     * 加载二级指标
     * @param activeEntity 活动实体
     */
    fun loadIndexInfo(activeEntity: ActiveEntity?, gradeId: String?, activeType: Int, courseId: String?, isReport: Boolean) {
        // The id sent depends on the user type. When userType is 3, jzglxx is sent; otherwise
        // userId is sent. For example, a type-3 user sends jzglxx even if userId is set. With no
        // user, the id is null either way.
        repository.loadEvaluationIndex(activeEntity,
            if (userBean?.userType == 3) {
                userBean?.jzglxx
            } else {
                userBean?.userId
            }, gradeId, activeType, courseId, schoolId, isReport
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<PenultIndexInfo>>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<List<PenultIndexInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showIndexList(bean.target)
                    } else bean.showMessage()
                }
            })
    }

    /**
     * 加载排名
     */
    fun loadGroupReport(
        activeId: String?,
        evalutionId: String?,
        classId: String?,
        courseId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        peroidType: Int,
        indexId: String?,
        activeType: Int,
        eobjType: Int,
        activeMode: Int
    ) {
        repository.loadGroupRank(GroupReportRequest().apply {
            // evalutionId becomes the request's activeId and activeId becomes mainHDId, the same
            // mapping the other report presenters use.
            this.activeId = evalutionId
            this.termId = termId
            this.schoolId = this@GroupReportPresenter.schoolId
            this.peroidType = peroidType
            this.mainHDId = activeId
            this.indexId = indexId
            this.courseId = courseId
            this.activeType = activeType
            this.schoolCode = this@GroupReportPresenter.schoolCode
            this.termYear = termYear
            this.termType = termType
            // The class id travels as SSZZJG, and eobjType as getDataType.
            this.SSZZJG = classId
            this.getDataType = eobjType
            // Unlike loadIndexInfo, this request sends userId whatever the userType.
            this.userId = userBean?.userId
            this.activeMode = activeMode
        })
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportGroupRankInfo>>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<List<ReportGroupRankInfo>>) {
                    super.onNext(bean)
                    // Only a successful bean reaches showRankList; a failed one shows its own
                    // message and the view is not called.
                    if (bean.isSuccessful) {
                        view.showRankList(bean.target)
                    } else bean.showMessage()
                }
            })
    }
}
