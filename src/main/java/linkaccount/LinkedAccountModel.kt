/*
 * Wraps two account-linking API calls, each returning the service Observable with
 * SchedulerUtils.switchSchedulers applied, so callers subscribe without choosing threads
 * themselves.
 */
package linkaccount

import model.ApiModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import io.reactivex.Observable
import app.rx.SchedulerUtils

class LinkedAccountModel : ApiModel() {
    /**
     * 取消关联
     * @param request LinkedAccountRequest
     * @return Observable<BaseBean<String>>
     */
    fun disassociate(request: LinkedAccountRequest): Observable<BaseBean<String>> {
        // The request goes to removePaBindStudent unchanged. The presenter reads the string target
        // of the response after a success.
        return apiService.removePaBindStudent(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 虚拟自己
     * @param request LinkedAccountRequest
     * @return Observable<BaseBean<String>>
     */
    fun virtualizeStudent(request: LinkedAccountRequest): Observable<BaseBean<String>> {
        return apiService.verifyUser(request).compose(SchedulerUtils.switchSchedulers())
    }
}
