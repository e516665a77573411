package app.report2

import app.api.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean
import lg.n_2

class QuareRixModel : ApiModel() {
    /**
     * The request is passed through unchanged; only schedulers are switched here.
     */
    fun loadReadReport(request: QuareRixRequest):n_2<BaseBean<ReportReadBean>> {
        return api.loadReportRead(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
