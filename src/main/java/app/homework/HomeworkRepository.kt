package app.homework

import app.rx.SchedulerUtils
import base2.ApiModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import lg.n_2

class HomeworkRepository : ApiModel() {

    /**
     * This is a thin wrapper; scheduling comes from SchedulerUtils, as in the other repositories.
     */
    fun addHomework(request: HomeworkRequest): n_2<BaseBean<String>> {
        return api.addedHomework(request).compose(SchedulerUtils.switchSchedulers())
    }
}
