/*
 * Loads one page of plan records, filtered by school, term, activity, class, student, organisation
 * and period type, and shows them in the view. A registered SwipeRefreshLayout has its refresh and
 * pull-up indicators cleared when the request ends, whether it succeeds or fails.
 */
package app.plan.presenter

import app.plan.PlanRecordView
import app.plan2.PlanRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import com.albevik.growthcompass4.plan.bean.PlanRequest
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

class PlanRecordPresenter : BasePresenter<PlanRecordView>() {

    /**
     * Created eagerly and public, so callers can swap in another repository.
     */
    var model = PlanRepository()

    private var refreshLayout: SwipeRefreshLayout? = null

    fun loadPlanRecords(
        schoolId: String?,
        termId: String?,
        activeId: String?,
        classId: String?,
        studentId: String?,
        termYear: String?,
        orgId: String?,
        peroidType: Int,
        page: Int?
    ) {
        model.loadRecords(
            PlanRequest().apply {
                this.schoolId = schoolId
                this.termId = termId
                this.activeId = activeId
                this.classId = classId
                this.studentId = studentId
                this.termYear = termYear
                this.orgId = orgId
                // peroidType is a non-null Int and is always sent.
                this.peroidType = peroidType
                this.pagerInfo = PagerInfo().apply {
                    // page must be non-null. A null page throws from !! while the request is being
                    // built, so no call is made.
                    this.pageIndex = page!!
                }
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<PlanRecordBean>>>(
                    view.context, LoadingDialog()
                ) {

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // Rx does not deliver onComplete after onError, so it is called here to stop
                    // the indicators after a failure too.
                    onComplete()
                }

                override fun onNext(baseBean: BaseBean<List<PlanRecordBean>>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showRecords(baseBean.target)
                    } else {
                        baseBean.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Skipped when no layout has been set.
                    refreshLayout?.apply {
                        isRefreshing = false
                        isPullUpRefreshing = false
                    }
                }
            })
    }


    /**
     * The stored layout is the one cleared by every later request; null detaches it.
     */
    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }

    fun getRefreshLayout(): SwipeRefreshLayout? {
        return refreshLayout
    }
}
