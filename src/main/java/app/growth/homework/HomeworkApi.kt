package app.growth.homework

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import homeworkbase.ApiModel
import io.reactivex.Observable
import app.rx.SchedulerUtils

class HomeworkApi : ApiModel() {
    fun loadHomeworkReport(request: HomeworkRequest): Observable<BaseBean<List<HomeworkReportBean>>> {
        return api.loadHomeworkReport(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
