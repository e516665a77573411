package app.sportread

import api2.ApiModel
import app.rx.SchedulerUtils
import com.albevik.grwothcompass4.home.bean.HomeRequest

/**
 * Holds only the detail lookup; the endpoint path is picked per call from type.
 */
class SportOrReadDetailModel : ApiModel() {
    // type 1 loads the sport detail, anything else the reading detail
    fun loadSportOrReadDetail(request: HomeRequest, type: Int) =
        api.loadSportOrReadDetail(request, if (type == 1) "/v1/preview/GetSportDetail" else "/v1/preview/GetReadDetail")
            .compose(SchedulerUtils.switchSchedulers())
}
