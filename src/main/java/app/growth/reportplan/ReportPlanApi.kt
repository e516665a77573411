/*
 * Fetches growth report plans for a school, term and student, filtered by status, and passes the
 * result through the shared scheduler transformer.
 */
package app.growth.reportplan

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.PlanBean
import io.reactivex.Observable
import app.api.model.ApiModel
import app.rx.SchedulerUtils

class ReportPlanApi : ApiModel() {
    /**
     * 加载报告方案
     */
    fun loadReportPlan(schoolId:String?,termId:String?,studentId:String?,status:Int): Observable<BaseBean<List<PlanBean>>> {
        // The QuareRixRequest constructor takes studentId before termId, the reverse of this
        // method's parameter order.
        return api.getGrowthPlan(QuareRixRequest(schoolId,studentId,termId).apply {
            this.status = status
        })
            .compose(SchedulerUtils.switchSchedulers())
    }
}
