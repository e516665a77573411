/*
 * Thin wrappers that pass an AwardRequest to apiServer and apply SchedulerUtils.switchSchedulers()
 * to the returned Observable, one to audit an award and one to load its details.
 */
package app.award2

import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import app.rx.SchedulerUtils
import io.reactivex.Observable
import servicemodel.ServiceModel

class AwardRepository : ServiceModel() {
    fun auditAward(request: AwardRequest): Observable<BaseBean<String>> {
        return apiServer.auditAward(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAwardInfo(request: AwardRequest): Observable<BaseBean<AwardBean>> {
        return apiServer
            .awardInfo(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
