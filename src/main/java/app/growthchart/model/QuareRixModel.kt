/*
 * Loads growth-chart data: index score details merged with the school index list, and one
 * student's star count passed straight through. Both methods apply
 * SchedulerUtils.switchSchedulers() to their stream.
 */
package app.growthchart.model

import app.api.model.ApiModel
import app.data.remote.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.ReportStarRequest
import com.albevik.growthcompass4.quarerix.bean.StarCountInfo
import io.reactivex.Observable

class QuareRixModel : ApiModel() {

    /**
     * 加载指标数据
     */
    fun loadIndexDetails(request: QuareRixRequest): Observable<BaseBean<List<ChartActiveIndexDetailBean>>> {
        // Zip waits for both the index list and the score list. On a successful response, each
        // item's zbmc is overwritten with the name of the first index whose id equals zbId.
        // Unmatched items and failed responses are left as received.
        return Observable.zip(EvaluationModel().fetchSchoolIndexesByType(request.schoolId, 0),
                api.getQuareRixTotalScoreList(request)
        ) { t1: List<EvalutionIndexInfo>, t2: BaseBean<List<ChartActiveIndexDetailBean>>
            -> t2.apply {
            if (this.isSuccessful) {
                val list = this.target
                list?.forEach {
                    val indexInfo = t1.firstOrNull { index ->
                        it.zbId == index.id
                    }
                    if (indexInfo != null) {
                        it.zbmc = indexInfo.name
                    }
                }
                this.target = list
            }
        }
        }.compose(SchedulerUtils.switchSchedulers())
    }



    /**
     * 获取单个学生的获评星级情况
     */
    fun loadStarCount(request: ReportStarRequest): Observable<BaseBean<StarCountInfo>> {
        return api.getStudentTotalStar(request).compose(SchedulerUtils.switchSchedulers())
    }
}
