package linkaccount2

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import rx.Observable2
import model.ApiModel

class LinkAccountModel : ApiModel() {

    /**
     * Thread switching is applied here through SchedulerUtils, so callers should not compose it
     * again.
     */
    fun requestLink(request: LinkedAccountRequest): Observable2<BaseBean<UserBean>> {
        return apiServer.linkerAccount(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
