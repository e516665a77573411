/*
 * Loads the homework teacher list: the request goes to the inherited api's getTeacherList, and the
 * stream is returned after the shared scheduler transformer is applied.
 */
package homework

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo
import app.rx.SchedulerUtils
import base2.ApiModel
import io.reactivex.Observable

class HomeworkRepository : ApiModel() {

    fun loadHomeworkTeachers(request: HomeworkRequest): Observable<BaseBean<MutableList<HomeworkTeacherInfo>>> {

        return api.getTeacherList(request).compose(SchedulerUtils.switchSchedulers())
    }
}
