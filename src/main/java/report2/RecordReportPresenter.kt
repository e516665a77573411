/*
 * Fetches a user's evaluation records along with the index list for the request's format and
 * school. Any record missing an index name gets one filled in before it is emitted on the switched
 * schedulers.
 */
package report2

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordRequest
import evaluation.EvaluationModel
import app.data.remote.EvaluationModel as IndexModel
import app.rx.SchedulerUtils
import io.reactivex.Observable

class RecordReportPresenter : EvaluationModel() {

    /**
     * 为缺少指标名称的评价记录补全指标名称
     */
    fun queryRecords(request: EvalutionRecordRequest): Observable<BaseBean<List<EvalutionRecordInfo>>> {
        // zip pairs the one emission from each source, and an error from either source fails the
        // combined stream.
        return Observable.zip(IndexModel().fetchIndexesByType(request.evalutionFormat, request.schoolId),
                api.getUserEvalutionRecord(request),
                { t1, t2 ->
                    if (t2.isSuccessful) {
                        t2.target?.forEach {
                            if (it.indexName == null) {
                                // A record without a name takes the name of the index whose id
                                // matches, or "-" if no index matches. Nothing is filled when the
                                // record response failed.
                                val index = t1.find { t1 -> t1.id == it.indexId }
                                it.indexName = index?.name ?: "-"
                            }
                        }
                    }
                    return@zip t2
                })
                .compose(SchedulerUtils.switchSchedulers())
    }
}
