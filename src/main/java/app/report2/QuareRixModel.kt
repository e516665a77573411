/*
 * Single-call model that forwards a caller-built QuareRixRequest to getQuareRixLevel. It returns
 * the resulting observable with SchedulerUtils' scheduler switch applied.
 */
package app.report2

import app.api.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean
import io.reactivex.Observable

class QuareRixModel : ApiModel() {
    fun loadReadReport(request: QuareRixRequest):Observable<BaseBean<ReportReadBean>> {
        return api.getQuareRixLevel(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
