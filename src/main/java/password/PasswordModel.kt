/*
 * Sends a password update request to the API service and applies SchedulerUtils.switchSchedulers
 * to the resulting Observable.
 */
package password

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.UpdatePwdRequest
import io.reactivex.Observable
import model.ApiModel

class PasswordModel : ApiModel() {
    fun updatePwd(request: UpdatePwdRequest): Observable<BaseBean<String>> {
        return apiService.updateUserPassword(request).compose(SchedulerUtils.switchSchedulers())
    }
}
