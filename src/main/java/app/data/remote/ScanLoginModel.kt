package app.data.remote

import app.rx.SchedulerUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.ScanLoginBean
import lg.n_2

class ScanLoginModel : BaseModel() {


    /**
     * Sends the scanned login request. The response body is a string.
     */
    fun signInOnWeb(request: ScanLoginBean):n_2<BaseBean<String>>{
        return apiServer.signInOnWeb(request)
                .compose(SchedulerUtils.switchSchedulers())
    }


}
