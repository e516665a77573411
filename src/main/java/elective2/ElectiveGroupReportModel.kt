package elective2

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest
import app.rx.SchedulerUtils
import lg.n_2

/**
 *  选修课小组报表（图表、排名）
 */
class ElectiveGroupReportModel : BaseRepository() {

    /**
     * All three calls take the same request type, and each result goes through
     * SchedulerUtils.switchSchedulers before it is returned.
     */
    fun loadGroupChart(request: ElectiveGroupReportRequest): n_2<BaseBean<ElectiveGroupReportBean>> {
        return apiService.loadGroupChart(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadGroupRankDetail(request: ElectiveGroupReportRequest): n_2<BaseBean<MutableList<ElectiveGroupReportRankDetailInfo>>> {
        //排名明细
        return apiService.loadGroupRankDetail(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
    fun loadGroupRanks(request: ElectiveGroupReportRequest): n_2<BaseBean<MutableList<ElectiveGroupReportRankInfo>>> {
        return apiService.loadGroupRanks(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
