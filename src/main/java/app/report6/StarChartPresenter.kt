/*
 * Builds a chart request for one grade and activity and shows the resulting chart list. The school
 * id comes from the user's org id, read from `Commons` when the presenter is built. The repository
 * is created lazily and reused for every call. Errors become toasts, and an unsuccessful response
 * runs `bean.showMessage()`.
 */
package app.report6

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo
import app.signature.LoadingDialog
import report.index.StarReportRepository
import reportview.CharReportView
import exception.ApiException
import observer.ApiObserver

class StarChartPresenter : BasePresenter<CharReportView>() {
    /**
     * The repository is not created until `api` is first read, which is the first `loadStarChart`
     * call. The same instance is then returned each time.
     */
    private val modelHolder by lazy { StarReportRepository() }
    val api: StarReportRepository get() = modelHolder
    val user: UserBean? = Commons.instance.userBean
    /**
     * This is null when no user exists. It is a public `var`, so a value assigned before a load
     * replaces the user's org id in that request.
     */
    var schoolId: String? = user?.orgId

    fun loadStarChart(gradeId: String?, activeId: String?, termId: String?, courseId: String?,
            activeType: Int) {
        val request = ReportRequest()
        request.schoolId = schoolId
        request.gradeId = gradeId
        request.activeId = activeId
        request.termId = termId
        request.courseId = courseId
        request.activeType = activeType
        api.loadStarsCharts(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ReportStarCharInfo>>>(
                    view.context,
                    LoadingDialog()
            ) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // A null error shows "null", because `toString()` on a nullable value returns
                    // that text.
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<List<ReportStarCharInfo>>) {
                    super.onNext(bean)
                    // The view gets the list only when the response is successful.
                    if (bean.isSuccessful) view.showCharList(bean.target) else bean.showMessage()
                }
            })
    }
}
