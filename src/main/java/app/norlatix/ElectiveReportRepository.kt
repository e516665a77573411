package app.norlatix

import app.api.model.ApiModel
import app.rx.RxHelper
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot
import com.albevik.growthcompass4.quarerix.bean.GrowthElectiveRequest
import lg.n_2

class ElectiveReportRepository : ApiModel() {
    fun loadReportElective(electiveRequestBean: GrowthElectiveRequest): n_2<BaseBean<ElectiveRoot>> {
        // The scheduler switch is applied here, so callers can subscribe to the returned stream
        // directly.
        return apiServer.loadReportElective(electiveRequestBean).compose(RxHelper.switchSchedulers())
    }
}
