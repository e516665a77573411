/*
 * Loads a page of extracurricular plans and passes the list to the view, choosing a teacher or a
 * parent endpoint from the user type. A pull-to-refresh layout can be registered beforehand
 * through setRefreshLayout. When the request ends, whether it succeeds or fails, both the layout's
 * refresh and pull-up indicators are switched off.
 */
package app.plan.presenter

import app.plan.PlanListView
import app.plan2.PlanRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.bean.PlanRequest
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

class ExtracurricularPresenter : BasePresenter<PlanListView>() {

    /**
     * Created eagerly and public, so it can be replaced after construction.
     */
    var model = PlanRepository()

    private var refreshLayout: SwipeRefreshLayout? = null



    fun loadExtracurricular(
        schoolId: String?, termId: String?, classId: String?, userType: Int?, page: Int?
    ) {

        // Teachers (userType 1) use their own endpoint, everyone else the parent one
        val url = if (userType == 1) {
            "/v1/extracurricular/GetJXGYForTeacher"
        } else {
            "/v1/extracurricular/GetJXGYForParent"
        }
        // page must be non-null: the !! throws a NullPointerException while the request is built,
        // before any call is made.
        val planRequest = PlanRequest().apply {
            this.schoolId = schoolId
            this.termId = termId
            this.classId = classId
            this.pagerInfo = PagerInfo().apply {
                this.pageIndex = page!!
            }
        }
        model.loadPlans(url, planRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<PlanInfo>>>(
                    view.context, LoadingDialog()
                ) {
                // Calls onComplete itself because an Rx observer does not receive onComplete after
                // onError. Without this call the refresh indicators would stay on after a failure.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    onComplete()
                }

                override fun onNext(baseBean: BaseBean<List<PlanInfo>>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showPlans(baseBean.target)
                    } else {
                        baseBean.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Nothing happens if no layout was set.
                    refreshLayout?.apply {
                        isRefreshing = false
                        isPullUpRefreshing = false
                    }
                }
            })
    }

    /**
     * Only the most recently set layout is cleared when a request ends, and null detaches it.
     */
    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }

    fun getRefreshLayout(): SwipeRefreshLayout? {
        return refreshLayout
    }
}
