/*
 * Wraps avatar and profile updates for a UserInfoBean as apiService calls. Each call goes through
 * SchedulerUtils.switchSchedulers() before the presenter subscribes to it.
 */
package app.growth.account

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserInfoBean
import io.reactivex.Observable
import app.rx.SchedulerUtils
import model.ApiModel

class UserInfoApi : ApiModel() {
    fun updateAvatar(request: UserInfoBean): Observable<BaseBean<String>> {
        return apiService.updateUserHeadImg(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun updateUserInfo(request: UserInfoBean): Observable<BaseBean<String>> {
        return apiService.updateUserMessage(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
