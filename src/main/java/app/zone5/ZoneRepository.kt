/*
 * Wraps the diary endpoints of the shared apiService, and each call goes through the common
 * scheduler transformer before the caller subscribes. Adding returns the created DailyBean, while
 * editing and deleting return only a string payload.
 */
package app.zone5

import app.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.zone.bean.DailyAddedRequest
import com.albevik.grwothcompass4.zone.bean.DailyBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import io.reactivex.Observable

class ZoneRepository : ApiModel() {

    fun loadDailyRecords(request: ZoneRequest): Observable<BaseBean<List<DailyBean>>> {
        return apiService.getDiary(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun addDailyRecord(request: DailyAddedRequest): Observable<BaseBean<DailyBean>> {
        return apiService.addDiary(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun editDailyRecord(request: DailyAddedRequest): Observable<BaseBean<String>> {
        return apiService.updateDiary(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Builds a new ZoneRequest from the four arguments, passing nulls through unchanged. Every
     * other request field keeps its default.
     */
    fun deleteDailyRecord(id: String?, userId: String?, userName: String?, classIds: List<String>?): Observable<BaseBean<String>> {
        val request = ZoneRequest()
        request.id = id
        request.userId = userId
        request.userName = userName
        request.classIds = classIds
        return apiService.deleteDiary(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
