/*
 * Requests for index evaluation counts through the inherited api. Both the summary and the
 * per-student detail take the same IndexEvaCountRequest and return their lists with
 * SchedulerUtils.switchSchedulers already applied, so callers only need to subscribe.
 */
package app.index.model

import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.bean.IndexEvaCountRequest
import io.reactivex.Observable

/**
 * 指标考评模块数据处理
 */
class IndexCountModel : EvaluationModel() {

    fun loadIndexCount(indexEvaCountRequest: IndexEvaCountRequest): Observable<BaseBean<List<IndexEvaCountBean>>>  {
        return api.getEvaIndexCount(indexEvaCountRequest)
                .compose(SchedulerUtils.switchSchedulers())
    }
    fun loadStuEvaIndexDetail(indexEvaCountRequest: IndexEvaCountRequest): Observable<BaseBean<List<IndexEvaCountBean>>>  {
        return api.getStuEvaIndexDetail(indexEvaCountRequest)
                .compose(SchedulerUtils.switchSchedulers())
    }

}
