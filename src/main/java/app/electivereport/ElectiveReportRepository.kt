/*
 * Fetches growth elective level data for a request bean. It returns the API observable with the
 * shared scheduler switch already applied, so callers only need to subscribe.
 */
package app.electivereport

import app.api.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot
import com.albevik.growthcompass4.quarerix.bean.GrowthElectiveRequest
import io.reactivex.Observable

class ElectiveReportRepository : ApiModel() {
    fun loadReportElective(electiveRequestBean: GrowthElectiveRequest): Observable<BaseBean<ElectiveRoot>> {
        // Errors are not handled here; they reach whoever subscribes.
        return api.getGrowthElectiveLevel(electiveRequestBean).compose(SchedulerUtils.switchSchedulers())
    }
}
