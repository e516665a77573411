package growth.homework

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkVertifyRequest
import base2.ApiModel
import app.rx.SchedulerUtils
import stream.Observable2

/**
 * Homework endpoints. Every call goes through SchedulerUtils.switchSchedulers, so presenters
 * subscribe to the result directly.
 */
class HomeworkModel : ApiModel() {
    fun loadDetail(request: HomeworkRequest): Observable2<BaseBean<HomeworkDetailInfo>> {
        return apiServer.loadHomeworkDetail(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadFinishedList(request: HomeworkRequest): Observable2<BaseBean<List<HomeworkFinishedInfo>>> {
        return apiServer.loadHomeworkFinishedList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun finishHomework(request: HomeworkRequest): Observable2<BaseBean<String>> {
        return apiServer.finishHomework(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun deleteHomework(request: HomeworkRequest): Observable2<BaseBean<String>> {
        return apiServer.deleteHomework(request).compose(SchedulerUtils.switchSchedulers())
    }


    fun loadLevels(request: HomeworkRequest): Observable2<BaseBean<List<HomeworkLevelInfo>>> {
        return apiServer.loadHomeworkLevels(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Takes HomeworkVertifyRequest rather than HomeworkRequest, unlike the other calls.
     */
    fun verifyHomework(request: HomeworkVertifyRequest): Observable2<BaseBean<String>> {
        return apiServer.vertifyHomework(request).compose(SchedulerUtils.switchSchedulers())
    }
}
