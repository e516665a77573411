package app.zone5

import app.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.zone.bean.DailyAddedRequest
import com.albevik.grwothcompass4.zone.bean.DailyBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import lg.n_2

/**
 * Every call passes through SchedulerUtils.switchSchedulers before being returned.
 */
class ZoneRepository : ApiModel() {

    fun loadDailyRecords(request: ZoneRequest): n_2<BaseBean<List<DailyBean>>> {
        return apiServer.loadDailyRecords(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Adding returns the created DailyBean, while editing returns only a String.
     */
    fun addDailyRecord(request: DailyAddedRequest): n_2<BaseBean<DailyBean>> {
        return apiServer.addedDailyRecord(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun editDailyRecord(request: DailyAddedRequest): n_2<BaseBean<String>> {
        return apiServer.editDailyRecord(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun deleteDailyRecord(id: String?, userId: String?, userName: String?, classIds: MutableList<String>?): n_2<BaseBean<String>> {
        // Only these four fields are set on the request; the rest keep ZoneRequest defaults, and
        // null arguments pass through unchanged.
        val request = ZoneRequest()
        request.id = id
        request.userId = userId
        request.userName = userName
        request.classIds = classIds
        return apiServer.deleteDailyRecord(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
