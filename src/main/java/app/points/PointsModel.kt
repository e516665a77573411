package app.points

import api.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.MinePointsRequest
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import lg.n_2

class PointsModel: ApiModel() {


    /**
     * Passes the request through unchanged; scheduling is set by
     * SchedulerUtils.switchSchedulers().
     */
    fun loadPoints(request: MinePointsRequest): n_2<BaseBean<PointsBean>> {
        return apiServer.loadPoints(request).compose(SchedulerUtils.switchSchedulers())
    }
}
