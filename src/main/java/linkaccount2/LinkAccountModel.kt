/*
 * Sends the link request through apiService.mergeParentUser and applies
 * SchedulerUtils.switchSchedulers to the result. Callers can then subscribe to the returned
 * Observable directly.
 */
package linkaccount2

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import io.reactivex.Observable
import model.ApiModel

class LinkAccountModel : ApiModel() {

    fun requestLink(request: LinkedAccountRequest): Observable<BaseBean<UserBean>> {
        return apiService.mergeParentUser(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
