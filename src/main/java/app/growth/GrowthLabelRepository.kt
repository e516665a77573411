/*
 * Fetches growth report tags for a GrowthLableRequest by delegating to
 * SchoolDataRepository.loadReportTags and composing SchedulerUtils.switchSchedulers() onto the
 * resulting Observable.
 */
package app.growth

import com.albevik.base.base.BaseModel
import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import io.reactivex.Observable

class GrowthLabelRepository : BaseModel() {

    fun loadGrowthLabels(request: GrowthLableRequest): Observable<BaseBean<List<GrowthLableBean>>> {
        // A new SchoolDataRepository is built on every call, so nothing is shared between
        // requests.
        return SchoolDataRepository().loadReportTags(request).compose(SchedulerUtils.switchSchedulers())
    }

}
