package app.honor

import app.rx.SchedulerUtils
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardChartBean
import lg.n_2
import servicemodel.ServiceModel

class HonorChartRepository:ServiceModel() {

    /**
     * Applies the shared scheduler transformer here, so every caller gets the same threading.
     */
    fun loadAwardChart(request: AwardRequest): n_2<BaseBean<AwardChartBean>> {
        return api.loadHonorChart(request)
                .compose(SchedulerUtils.switchSchedulers())
    }
}
