/*
 * Loads one page of class evaluation record details for a ReportDetailView and keeps an optional
 * pull-to-refresh layout in step with the request. loadClassRecords packs the caller's filters,
 * the user's orgId and schoolCode, and a page index into a ReportRequest. It then asks
 * ClassReportModel for the details while a LoadingDialog is passed to the observer. Results go to
 * showDetailList on success, or to bean.showMessage() otherwise. Both the completion path and the
 * error path clear the layout's refresh states.
 */
package app.report.presenter

import app.classreport.model.ClassReportModel
import app.report5.ReportDetailView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import exception.ApiException
import observer.ApiObserver

/**
 *@描述        班级评价记录详情
 **/
class ClassRecordPresenter : BasePresenter<ReportDetailView>() {
    /**
     * The caller assigns this so its refresh and pull-up indicators get cleared when a request
     * ends. If it is left null, nothing is reset.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    private val model = ClassReportModel()
    private val user = Commons.getInstance().userBean
    private val orgId = user?.orgId ?: ""
    private val schoolCode = user?.schoolCode ?: ""
    fun loadClassRecords(
        courseId: String?,
        classId: String?,
        weekId: String?,
        startTime: String?,
        endTime: String?,
        indexId: String?,
        activeId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        evaluatType: Int,
        activeMode: Int,
        page: Int
    ) {
        ReportRequest().let {
            it.schoolId = orgId
            it.courseId = courseId
            it.classId = classId
            // The grade is not a parameter. It is the parentId of the org entity looked up by
            // classId, and it stays null when no entity is found.
            it.gradeId = Commons.getInstance().getOrgEntityById(classId)?.parentId
            it.weekId = weekId
            it.indexId = indexId
            it.activeId = activeId
            it.termId = termId
            it.termYear = termYear
            it.termType = termType
            it.schoolCode = schoolCode
            it.evaluatType = evaluatType
            it.startDate = startTime
            it.endDate = endTime
            it.activeMode = activeMode
            // Only pageIndex is set, so any other paging fields stay as PagerInfo constructs them.
            it.pagerInfo = PagerInfo().apply {
                pageIndex = page
            }

            model.loadClassRecordDetails(it)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<ReportClassesRecordDetailInfo>>>(
                    view.getContext(),
                    LoadingDialog()
                ) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e.toString())
                        // Calling onComplete from here means a failed request also runs the
                        // indicator reset below, not just the toast.
                        onComplete()

                    }

                    override fun onComplete() {
                        super.onComplete()
                        refreshLayout?.let {
                            // Both the pull-down and pull-up states are cleared, because the same
                            // request path serves whichever page was asked for.
                            it.isRefreshing = false
                            it.setPullUpRefreshing(false)
                        }

                    }

                    override fun onNext(bean: BaseBean<List<ReportClassesRecordDetailInfo>>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            view.showDetailList(bean.target)
                        } else {
                            bean.showMessage()
                        }
                    }
                })
        }

    }
}
