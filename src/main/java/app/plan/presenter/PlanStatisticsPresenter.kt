/*
 * Loads plan statistics for a class and activity over one period type and hands them to the view.
 * When the call reports failure, the response message is shown instead.
 */
package app.plan.presenter

import app.plan.PlanStatisticsView
import app.plan2.PlanRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.plan.bean.PlanRequest
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean
import observer.ApiObserver
import app.signature.LoadingDialog

class PlanStatisticsPresenter : BasePresenter<PlanStatisticsView>() {

    var model = PlanRepository()

    /**
     * Read once from the Commons singleton at construction; its schoolCode fills XXBM.
     */
    var userBean = Commons.getInstance().userBean

    fun loadStatistics(
        schoolId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        activeId: String?,
        classId: String?,
        peroidType: Int?
    ) {
        model.loadStatistics(PlanRequest().apply {
            this.schoolId = schoolId
            this.termId = termId
            this.classId = classId
            this.activeId = activeId
            // peroidType must be non-null. A null value throws here and the request is never sent.
            this.peroidType = peroidType!!
            SSXN = termYear
            XQLX = termType
            // A null userBean leaves XXBM null rather than failing.
            XXBM = userBean?.schoolCode
        }).`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<PlanStatisticsBean>>>(
                    view.context, LoadingDialog()
                ) {
                override fun onNext(t: BaseBean<List<PlanStatisticsBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showStatistics(t.target)
                    } else {
                        t.showMessage()
                    }

                }
            })
    }
}
