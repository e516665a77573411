/*
 * Thin data layer over the inherited `api`. Each method forwards a request to one homework
 * endpoint and applies `SchedulerUtils.switchSchedulers()`, so presenters subscribe to the
 * returned `Observable` directly and bind it to the view. No state is kept between calls.
 */
package growth.homework

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkVertifyRequest
import base2.ApiModel
import app.rx.SchedulerUtils
import io.reactivex.Observable

class HomeworkModel : ApiModel() {
    fun loadDetail(request: HomeworkRequest): Observable<BaseBean<HomeworkDetailInfo>> {
        return api.getHomeworkDetail(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadFinishedList(request: HomeworkRequest): Observable<BaseBean<List<HomeworkFinishedInfo>>> {
        return api.getFinishedList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun finishHomework(request: HomeworkRequest): Observable<BaseBean<String>> {
        return api.finishHomework(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun deleteHomework(request: HomeworkRequest): Observable<BaseBean<String>> {
        return api.deleteHomework(request).compose(SchedulerUtils.switchSchedulers())
    }


    /**
     * Levels come from the `getHomeworkJudge` endpoint, using the same request type as the other
     * homework calls.
     */
    fun loadLevels(request: HomeworkRequest): Observable<BaseBean<List<HomeworkLevelInfo>>> {
        return api.getHomeworkJudge(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Unlike the other calls, this one takes a `HomeworkVertifyRequest`.
     */
    fun verifyHomework(request: HomeworkVertifyRequest): Observable<BaseBean<String>> {
        return api.verifyHomework(request).compose(SchedulerUtils.switchSchedulers())
    }
}
