/*
 * Sends a phone-binding request to the updateUserPhoneNumber endpoint and returns it through
 * SchedulerUtils.switchSchedulers(), ready for the presenter to subscribe to.
 */
package app.growth.account

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.BindPhoneRequest
import io.reactivex.Observable
import app.rx.SchedulerUtils
import model.ApiModel

class BindPhoneApi : ApiModel() {

    fun bindPhone(request: BindPhoneRequest): Observable<BaseBean<String>> {
        return apiService.updateUserPhoneNumber(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
