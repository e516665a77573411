/*
 * Fetches award chart counts through the api inherited from ServiceModel. It applies
 * SchedulerUtils.switchSchedulers so callers receive an Observable with its schedulers already
 * set.
 */
package app.honor

import app.rx.SchedulerUtils
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardChartBean
import io.reactivex.Observable
import servicemodel.ServiceModel

class HonorChartRepository:ServiceModel() {

    fun loadAwardChart(request: AwardRequest): Observable<BaseBean<AwardChartBean>> {
        return api.getAwardCount(request)
                .compose(SchedulerUtils.switchSchedulers())
    }
}
