package app.growth.account

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserInfoBean
import io.reactivex.Observable
import app.rx.SchedulerUtils
import settingbase.ApiModel

class UserInfoApi : ApiModel() {
    fun updateAvatar(request: UserInfoBean): Observable<BaseBean<String>> {
        return apiService.updateAvatar(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun updateUserInfo(request: UserInfoBean): Observable<BaseBean<String>> {
        return apiService.updateUserInfo(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
