package classrank

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import lg.n_2
import app.model.ApiModel

class ClassRankModel : ApiModel() {
    /**
     * Calls the class tree rank endpoint with schedulers switched, the same way as the other
     * models.
     */
    fun loadClassRank(request: ClassRankRequest): n_2<BaseBean<List<ClassesRankBean>>> {
        return apiServer.loadClassTreeRank(request).compose(SchedulerUtils.switchSchedulers())
    }
}
