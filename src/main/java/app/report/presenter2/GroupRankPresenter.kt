/*
 * Requests one page of group rank detail rows through a lazily created ReportPresenter and passes
 * them to ReportRankDetailView.showRankDetails. The caller may attach a SwipeRefreshLayout, whose
 * pull-down and pull-up spinners are stopped when the request errors or completes. refreshLayout
 * must therefore be set before loading if those indicators are to be cleared. schoolId comes from
 * the current user at construction, or is empty when there is none.
 */
package app.report.presenter2

import exception.ApiException
import observer.ApiObserver
import app.report.view.ReportRankDetailView
import app.report7.ReportPresenter
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo
import com.albevik.growthcompass4.report.bean.ReportRequest

class GroupRankPresenter : BasePresenter<ReportRankDetailView>() {

    /**
     * Created on the first loadGroupRankDetail call rather than when the presenter is built.
     */
    val repository by lazy {
        ReportPresenter()
    }

    var schoolId: String

    init {
        val userBean = Commons.getInstance().userBean
        schoolId = if (userBean != null) userBean.orgId else ""
    }

    var refreshLayout: SwipeRefreshLayout? = null
    fun loadGroupRankDetail(
        activeId: String?,
        evaltionId: String?,
        groupId: String?,
        courseId: String?,
        termId: String?,
        indexId: String?,
        peroidType: Int, page:Int
    ) {
        repository.loadGroupRankDetail(
            ReportRequest().apply {
                // As in the other report presenters, evaltionId goes to activeId and activeId goes
                // to mainHDId; this request uses groupId in place of classId.
                this.activeId = evaltionId
                mainHDId = activeId
                this.courseId = courseId
                this.groupId = groupId
                this.termId = termId
                this.schoolId = this@GroupRankPresenter.schoolId
                this.indexId = indexId
                this.peroidType = peroidType
                // Only pageIndex is set, so every other paging field keeps whatever value
                // PagerInfo() gives it.
                pagerInfo = PagerInfo().apply {
                  pageIndex = page
                }
            }
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportGroupRankDetailInfo>>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                    refreshLayout?.setRefreshing(false)
                    refreshLayout?.setPullUpRefreshing(false)
                }

                override fun onNext(bean: BaseBean<List<ReportGroupRankDetailInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showRankDetails(bean.target)
                    } else bean.showMessage()
                }

                // onNext does not stop the spinners; they are stopped only here or in onError.
                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.setRefreshing(false)
                    refreshLayout?.setPullUpRefreshing(false)
                }
            })
    }
}
