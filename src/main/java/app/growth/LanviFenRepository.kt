package app.growth

import app.api.model.BaseModel
import app.data.remote.CommonModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import lg.n_2

class LanviFenRepository : BaseModel() {

    /**
     * Fetches report labels through CommonModel and applies the shared scheduler switch before
     * returning.
     */
    fun loadGrowthLabels(request: GrowthLableRequest): n_2<BaseBean<List<GrowthLableBean>>> {
        return CommonModel().loadReportLabels(request).compose(SchedulerUtils.switchSchedulers())
    }

}
