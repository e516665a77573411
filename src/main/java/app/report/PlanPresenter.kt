/*
 * Loads report plans for a student and term in the current user's organisation and passes them,
 * together with the requested status, to PlanView. loadPlans subscribes through ReportPlanApi,
 * bound to the view's lifecycle, while ApiObserver shows a LoadingDialog.
 */
package app.report

import app.growth.reportplan.ReportPlanApi
import observer.ApiObserver
import plan.PlanView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.PlanBean

class PlanPresenter : BasePresenter<PlanView>() {
    val model: ReportPlanApi by lazy { ReportPlanApi() }
    /**
     * Read once at construction; when no user is cached, the organisation id is sent as null.
     */
    private var userBean = Commons.getInstance().userBean
    /**
     * Arguments go to loadReportPlan as organisation, term, student and status, in that order.
     */
    fun loadPlans(studentId: String?, termId: String?, status: Int) {
        model.loadReportPlan(userBean?.orgId, termId, studentId, status).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<PlanBean>>>(view.context, LoadingDialog()) {
                    override fun onNext(targetBean: BaseBean<List<PlanBean>>) {
                        super.onNext(targetBean)
                        // The caller's status is passed back with the plans; a failed
                        // response shows its message and the view is not called.
                        if (targetBean.isSuccessful) view.showPlans(targetBean.target, status)
                        else targetBean.showMessage()
                    }
                })


    }
}
