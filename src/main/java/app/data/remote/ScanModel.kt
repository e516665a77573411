/*
 * Passes QR-code binding and scan-evaluation requests to the shared apiServer and returns each
 * Observable with its schedulers switched by SchedulerUtils; no caching or error mapping happens
 * here, so failures reach the subscriber.
 */
package app.data.remote

import app.rx.SchedulerUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.BindQrCodeRequest
import com.albevik.base.entity.ScanEvaluateInfo
import com.albevik.base.entity.ScanEvaluateRequest
import io.reactivex.Observable

class ScanModel : BaseModel() {

    fun bindQrCode(request: BindQrCodeRequest): Observable<BaseBean<String>> {
        return apiServer.bindStudentQrCode(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun scanEvaluate(request: ScanEvaluateRequest): Observable<BaseBean<ScanEvaluateInfo>> {
        return apiServer.solveQrCodeContent(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
