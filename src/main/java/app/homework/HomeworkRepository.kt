/*
 * Passes a homework request to the inherited api and returns the Observable composed with
 * SchedulerUtils.switchSchedulers().
 */
package app.homework

import app.rx.SchedulerUtils
import base2.ApiModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import io.reactivex.Observable

class HomeworkRepository : ApiModel() {

    fun addHomework(request: HomeworkRequest): Observable<BaseBean<String>> {
        return api.addHomework(request).compose(SchedulerUtils.switchSchedulers())
    }
}
