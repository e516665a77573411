/*
 * Wraps the award calls: creating an award through the inherited api, and loading award categories
 * and levels for a school and member type by handing off to a new SchoolDataRepository on each
 * call.
 */
package app.award

import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.HonorAddedRequest
import com.albevik.growthcompass2.honor.bean.HonorAddedResponse
import io.reactivex.Observable
import servicemodel.ServiceModel

class AwardApiRepository : ServiceModel() {

    fun createAward(request: HonorAddedRequest): Observable<BaseBean<HonorAddedResponse>> {
        // Only this call applies SchedulerUtils.switchSchedulers here. The two loads below return
        // SchoolDataRepository's streams as they are.
        return api.addAward(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun getAwardCategories(schoolId: String?, memberType: Int): Observable<BaseBean<List<AwardCategory>>> {
        return SchoolDataRepository().loadAwardCategories(schoolId, memberType)
    }

    fun getAwardLevels(schoolId: String?, memberType: Int): Observable<BaseBean<List<AwardLevel>>> {
        return SchoolDataRepository().loadAwardLevels(schoolId, memberType)
    }

}
