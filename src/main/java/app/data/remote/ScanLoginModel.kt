/*
 * Passes a ScanLoginBean to apiServer.qrCodeLogin and returns its BaseBean<String> response with
 * SchedulerUtils.switchSchedulers applied.
 */
package app.data.remote

import app.rx.SchedulerUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.ScanLoginBean
import io.reactivex.Observable

class ScanLoginModel : BaseModel() {


    fun signInOnWeb(request: ScanLoginBean):Observable<BaseBean<String>>{
        return apiServer.qrCodeLogin(request)
                .compose(SchedulerUtils.switchSchedulers())
    }


}
