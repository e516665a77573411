package setting.feedback

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.ProblemRequest
import lg.n_2
import model.ApiModel

class ProblemRepository : ApiModel(){
    fun commitProblem(request:ProblemRequest): n_2<BaseBean<String>>{
        // Sends the feedback request through commitProblen, with switchSchedulers applied to the
        // returned stream.
        return apiServer.commitProblen(request).compose(SchedulerUtils.switchSchedulers())
    }
}
