package app.data.remote

import app.rx.SchedulerUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.BindQrCodeRequest
import com.albevik.base.entity.ScanEvaluateInfo
import com.albevik.base.entity.ScanEvaluateRequest
import lg.n_2

/**
 * Both calls return the API result with schedulers switched, adding no caching or error handling.
 */
class ScanModel : BaseModel() {

    fun bindQrCode(request: BindQrCodeRequest): n_2<BaseBean<String>> {
        return apiServer.bindStudentQrCode(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun scanEvaluate(request: ScanEvaluateRequest): n_2<BaseBean<ScanEvaluateInfo>> {
        return apiServer.solveQrCodeContent(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
