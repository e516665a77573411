/*
 * Fetches the class growth tree ranking from the API service and applies
 * SchedulerUtils.switchSchedulers to the returned Observable before the caller subscribes.
 */
package classrank

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import io.reactivex.Observable
import app.model.ApiModel

class ClassRankModel : ApiModel() {
    fun loadClassRank(request: ClassRankRequest): Observable<BaseBean<List<ClassesRankBean>>> {
        return apiService.getClassGrowthTreeRankList(request).compose(SchedulerUtils.switchSchedulers())
    }
}
