package app.exam

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.exam.bean.ExamListBean
import com.albevik.growthcompass2.exam.bean.ExamRequest
import com.albevik.growthcompass2.exam.bean.ExamResultBean
import com.albevik.growthcompass2.exam.bean.ExamResultRequest
import lg.n_2

class ExamRepository : ApiModel() {
    /**
     * Both requests only add SchedulerUtils.applySchedulers to the server call, so callers get
     * results on the schedulers it sets.
     */
    fun getExamList(request: ExamRequest): n_2<BaseBean<List<ExamListBean>>> {
        return apiServer.loadExamList(request).compose(SchedulerUtils.applySchedulers())
    }

    fun getExamResult(request: ExamResultRequest): n_2<BaseBean<List<ExamResultBean>>> {
        return apiServer.loadExamResult(request).compose(SchedulerUtils.applySchedulers())
    }

}
