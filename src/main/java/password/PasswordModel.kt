package password

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.UpdatePwdRequest
import lg.n_2
import model.ApiModel

class PasswordModel : ApiModel() {
    /**
     * Applies SchedulerUtils.switchSchedulers, so callers subscribe without choosing threads
     * themselves.
     */
    fun updatePwd(request: UpdatePwdRequest): n_2<BaseBean<String>> {
        return apiServer.updatePwd(request).compose(SchedulerUtils.switchSchedulers())
    }
}
