/*
 * Builds a ReportRequest from the screen's filters and sends it through ReportPresenter to one of
 * two chart endpoints, then passes the returned list to ReportChartView. loadChartReport calls
 * loadGroupBarChart and hands the result to showBarData. loadEvaluatedChartReport calls
 * loadIndicatorChart with an extra evaluatType and hands the result to showPieData. Both use the
 * schoolId taken from the logged-in user when the presenter is built. Failures appear as a short
 * toast, and unsuccessful responses are reported through the bean's own message.
 */
package app.report.presenter2

import exception.ApiException
import observer.ApiObserver
import app.report.view.ReportChartView
import app.report7.ReportPresenter
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportRequest

class ChartReportPresenter : BasePresenter<ReportChartView>() {
    var repository: ReportPresenter = ReportPresenter()
    /**
     * Read once in init and empty when Commons holds no user; it is not refreshed if the user
     * changes later.
     */
    var schoolId: String

    init {
        val userBean = Commons.getInstance().userBean
        schoolId = if (userBean != null) userBean.orgId else ""
    }

    fun loadChartReport(
        evalutionId: String?,
        activeId: String?,
        classId: String?,
        courseId: String?,
        termId: String?,
        peroidType: Int
    ) {
        repository.loadGroupBarChart(ReportRequest().apply {
            // The parameter names cross over here: evalutionId fills the request's activeId, and
            // activeId fills mainHDId.
            this.activeId = evalutionId
            mainHDId = activeId
            this.classId = classId
            this.courseId = courseId
            this.termId = termId
            this.schoolId = this@ChartReportPresenter.schoolId
            this.peroidType = peroidType
        })
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportChartInfo>>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<List<ReportChartInfo>>) {
                    super.onNext(bean)
                    // A delivered response can still be a failure; only a successful bean reaches
                    // the chart, and otherwise the bean shows its own message.
                    if (bean.isSuccessful) {
                        view.showBarData(bean.target)
                    } else bean.showMessage()
                }
            })
    }

    fun loadEvaluatedChartReport(
        evalutionId: String?,
        activeId: String?,
        classId: String?,
        courseId: String?,
        termId: String?,
        peroidType: Int,
        evaluatType: Int
    ) {
        repository.loadIndicatorChart(ReportRequest().apply {
            this.activeId = evalutionId
            mainHDId = activeId
            this.classId = classId
            this.courseId = courseId
            this.termId = termId
            this.schoolId = this@ChartReportPresenter.schoolId
            this.peroidType = peroidType
            // Only this request carries evaluatType; all other fields are filled the same way as
            // in loadChartReport.
            this.evaluatType = evaluatType
        })
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportChartInfo>>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

                override fun onNext(bean: BaseBean<List<ReportChartInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPieData(bean.target)
                    } else bean.showMessage()
                }
            })
    }
}
