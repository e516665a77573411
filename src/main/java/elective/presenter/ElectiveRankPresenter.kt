/*
 * Requests one page of rank details for an elective group and passes the list to
 * ElectiveGroupRankDetailView. A caller-supplied SwipeRefreshLayout has both its pull-down and
 * pull-up indicators cleared when the stream completes and also on an API error. As a result, a
 * screen never stays in a refreshing state after either outcome. A failed response calls
 * showMessage.
 */
package elective.presenter

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import app.signature.LoadingDialog
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest
import elective.ElectiveGroupRankDetailView
import elective2.ElectiveGroupReportModel
import exception.ApiException
import observer.ApiObserver

class ElectiveRankPresenter : BasePresenter<ElectiveGroupRankDetailView>() {

    /**
     * Assigned by the owner before loading. While it is null, no refresh indicator is touched.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    val model by lazy {
        ElectiveGroupReportModel()
    }

    /**
     * Read once at construction. Without a user it is an empty string, which is then sent in every
     * request.
     */
    private var schoolId = Commons.instance.getUserBean()?.orgId ?: ""

    /**
     * page becomes PagerInfo's pageIndex, peroidType goes into RQLX, and joinType goes into
     * memberJoinType. The other ids are copied unchanged.
     */
    fun loadGroupRankDetails(
        curriculaId: String?,
        groupId: String?,
        termId: String?,
        indexId: String?,
        peroidType: Int,
        joinType: Int,
        page:Int
    ) {
        val request = ElectiveGroupReportRequest()
        request.setCurriculaId(curriculaId)
        request.setGroupId(groupId)
        request.setTermId(termId)
        request.setSchoolId(schoolId)
        request.setIndexId(indexId)
        request.setRQLX(peroidType)
        request.setMemberJoinType(joinType)
        val pagerInfo = PagerInfo()
        pagerInfo.setPageIndex(page)
        request.setPagerInfo(pagerInfo)

        model.loadGroupRankDetail(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ElectiveGroupReportRankDetailInfo>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<List<ElectiveGroupReportRankDetailInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showRankDetails(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                // The indicators are reset here as well as in onComplete, because this path can
                // run without onComplete. The exception's text is toasted after the base handling.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    ToastUtils.showShort(e.toString())
                    refreshLayout?.isRefreshing = false
                    refreshLayout?.isPullUpRefreshing = false
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both flags are cleared, so one handler serves a first load, a pull-down
                    // refresh and a pull-up page load.
                    refreshLayout?.let {
                        it.isRefreshing=false
                        it.isPullUpRefreshing=false
                    }
                }
            })

    }

}
