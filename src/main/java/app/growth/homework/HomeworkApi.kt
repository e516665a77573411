/*
 * Requests the homework report list for a HomeworkRequest through the inherited api. The result
 * passes through SchedulerUtils.switchSchedulers(), so the presenter can subscribe to it directly.
 */
package app.growth.homework

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import base2.ApiModel
import io.reactivex.Observable
import app.rx.SchedulerUtils

class HomeworkApi : ApiModel() {
    fun loadHomeworkReport(request: HomeworkRequest): Observable<BaseBean<List<HomeworkReportBean>>> {
        return api.getReportList(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
