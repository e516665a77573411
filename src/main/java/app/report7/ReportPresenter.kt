/*
 * Loads group report charts and rankings from the evaluation api. Some calls are passed straight
 * through, and some are zipped with lookup data to fill in display fields. Indicator charts take
 * their name and picture from the evaluation indexes of the requested type and term. Group
 * rankings take their name and logo from the class's groups. In both joins, the chart or rank
 * response itself is returned as the result, edited in place.
 */
package app.report7

import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import app.data.remote.GroupRepository
import app.data.remote.EvaluationModel as IndexModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.GroupReportRequest
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import io.reactivex.Observable

class ReportPresenter : EvaluationModel() {

    fun loadGroupBarChart(request: ReportRequest):
            Observable<BaseBean<List<ReportChartInfo>>> {
        return api.getGroupBarChart(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadIndicatorChart(request: ReportRequest): Observable<BaseBean<List<ReportChartInfo>>> {
        // t1 is a plain list rather than a BaseBean, so only the chart response's success is
        // checked. Charts whose id matches no index keep the server's name and picture.
        return Observable.zip(IndexModel().fetchIndexesByType(request.evaluatType, request.termId),
            api.getGroupRingdiagramSimple(request)) { t1: MutableList<EvalutionIndexInfo>,
                                               t2: BaseBean<List<ReportChartInfo>> ->
                if (t2.isSuccessful) {
                    val charts = t2.target
                    charts?.forEach {
                        val info = t1.find { index -> index.id == it.id }
                        if (info != null) {
                            it.name = info.name
                            it.picture = info.picture
                        }
                    }
                    t2.target = charts
                }
                return@zip t2

            }.compose(SchedulerUtils.switchSchedulers())
    }

    fun loadGroupRankDetail(request: ReportRequest): Observable<BaseBean<List<ReportGroupRankDetailInfo>>> {
        return api.getGroupRankDetailList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadGroupRank(request: GroupReportRequest):
            Observable<BaseBean<List<ReportGroupRankInfo>>> {
        // The second argument to loadClassGroups is passed as null. Only the groups response is
        // checked for success; if it failed, the rank list is returned unchanged. Ranks whose id
        // matches no group keep their MC and TB.
        return Observable.zip(GroupRepository().loadClassGroups(request.SSZZJG, null),
            api.getGroupRankList(request)) { t1: BaseBean<List<GroupEntity>>,
                                          t2: BaseBean<List<ReportGroupRankInfo>> ->
                if (t1.isSuccessful) {
                    val groups = t1.target
                    t2?.target?.forEach {
                        val entity = groups?.find { group -> group.id == it.id }
                        if (entity != null) {
                            it.MC = entity.name//后台处理时这两个字段分别代表名称和logo
                            it.TB = entity.logo
                        }
                    }
                }
                return@zip t2
            }.compose(SchedulerUtils.switchSchedulers())
    }
}
