/*
 * Fetches star-report data from `StarReportRepository`: the advance list of one activity, and
 * paged star totals for a class. `schoolId` is copied from the user's org id when the presenter is
 * built. Only `loadStarTotalRecord` uses it. Both calls pass a new `LoadingDialog` to
 * `ApiObserver` and show errors as a toast. Success goes to the matching view method, and any
 * other response runs `bean.showMessage()`.
 */
package app.report6

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.ReportAdvanceInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo
import app.signature.LoadingDialog
import report.index.StarReportRepository
import reportview.AdvanceReportView
import exception.ApiException
import observer.ApiObserver

class AdvanceReportPresenter : BasePresenter<AdvanceReportView>() {
    var api: StarReportRepository = StarReportRepository()
    /**
     * This stays "" if no user bean exists at construction.
     */
    private var schoolId: String = ""

    init {
        Commons.instance.userBean?.apply {
            // Inside `apply`, `orgId` is read from the `UserBean`.
            schoolId = orgId
        }
    }

    fun loadAdvanceInfo(activeId: String?) {

        // This request carries only the activity id. Unlike the totals request, it has no school
        // id.
        val request = ReportRequest()
        request.activeId = activeId
        api.loadStarAdvance(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<ReportAdvanceInfo>>>(view.context,
                    LoadingDialog())
                {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // `e` is nullable, so a null error shows the text "null".
                        ToastUtils.showShort(e.toString())
                    }

                    override fun onNext(bean: BaseBean<List<ReportAdvanceInfo>>) {
                        super.onNext(bean)
                        if (bean.isSuccessful)view.showAdvanceList(bean.target)
                        else bean.showMessage()
                    }
                })

    }


    /**
     * `page` is copied into the pager's `pageIndex`. For example, `page` 3 gives `pageIndex` 3.
     */
    fun loadStarTotalRecord(activeId: String?,
                            courseId: String?,
                            termId: String?,
                            classId: String?,
                            indexId: String?,
                            activeType: Int,
                            page: Int) {
        val request = ReportRequest()
        request.schoolId = schoolId
        request.activeId = activeId
        request.courseId = courseId
        request.termId = termId
        request.classId = classId
        request.indexId = indexId
        request.activeType = activeType
        // `jjId` gets the same value as `indexId`, so both fields always match.
        request.jjId = indexId
        // Each call builds a new `PagerInfo` and sets only `pageIndex`.
        request.pagerInfo = PagerInfo().apply {
            this.pageIndex = page
        }

        api.loadStarsClassTotals(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object :ApiObserver<BaseBean<List<ReportStarTotalPersonalInfo>>>(view.context,
                    LoadingDialog()) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e.toString())
                    }

                    override fun onNext(bean: BaseBean<List<ReportStarTotalPersonalInfo>>) {
                        super.onNext(bean)
                        // On success the list is handed over as is. On failure the bean shows its
                        // own message.
                        if (bean.isSuccessful)view.showTotalPersonalList(bean.target)
                        else bean.showMessage()
                    }
                })

    }

}
