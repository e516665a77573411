/*
 * Fetches the chart, rank and rank detail data for an elective group report through apiServer.
 * Each call takes the same ElectiveGroupReportRequest and is composed with
 * SchedulerUtils.switchSchedulers(). The class holds no state, so the three calls can be made in
 * any order.
 */
package elective2

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest
import app.rx.SchedulerUtils
import io.reactivex.Observable
import com.albevik.base.base.BaseModel

/**
 *  选修课小组报表（图表、排名）
 */
class ElectiveGroupReportModel : BaseModel() {

    fun loadGroupChart(request: ElectiveGroupReportRequest): Observable<BaseBean<ElectiveGroupReportBean>> {
        return apiServer.loadGroupChart(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadGroupRankDetail(request: ElectiveGroupReportRequest): Observable<BaseBean<List<ElectiveGroupReportRankDetailInfo>>> {
        //排名明细
        return apiServer.loadGroupRankDetail(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
    /**
     * Takes the same request as the detail call, but returns ElectiveGroupReportRankInfo items
     * instead of detail items.
     */
    fun loadGroupRanks(request: ElectiveGroupReportRequest): Observable<BaseBean<List<ElectiveGroupReportRankInfo>>> {
        return apiServer.loadGroupRanks(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
