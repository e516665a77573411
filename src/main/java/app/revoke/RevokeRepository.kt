/*
 * Loads evaluation records for revocation with their index names filled in, and sends revocation
 * requests, using the api inherited from EvaluationModel. getRevokeRecords zips the school's index
 * list, fetched through the aliased IndexModel, with the record response and combines them in
 * mergeIndexNames.
 */
package app.revoke

import android.text.TextUtils
import app.data.remote.EvaluationModel as IndexModel
import app.evaluate.model.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.evaluate.bean.RevocationBean
import com.albevik.growthcompass4.evaluate.bean.RevokeRequest
import io.reactivex.Observable

class RevokeRepository : EvaluationModel() {
    fun getRevokeRecords(request: RevokeRequest): Observable<BaseBean<List<EvalutionRecordInfo>>> {
        return Observable.zip(
            IndexModel()
                .fetchSchoolIndexesByType(request.schoolId, 0),
            api.loadDailyEvaluationData(request)
        ) { indexes, recordBean ->
            mergeIndexNames(indexes, recordBean)
        }.compose(SchedulerUtils.switchSchedulers())
    }

    fun revokeEvaluation(
        request: RevokeRequest
    ): Observable<BaseBean<RevocationBean>> {
        return api.revokeEvaluationData(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * mergeIndexNames lives in the companion object, so the merge can run on any index list and
     * record response without a repository instance.
     */
    companion object {
        fun mergeIndexNames(
            indexes: List<EvalutionIndexInfo>, recordBean: BaseBean<List<EvalutionRecordInfo>>
        ): BaseBean<List<EvalutionRecordInfo>> {
            if (recordBean.isSuccessful) {
                val records = recordBean.target
                for (record in records) {
                    // Only records with an empty indexName are filled, using the first index whose
                    // id equals indexId; records with no matching index stay empty.
                    if (TextUtils.isEmpty(record.indexName)) {

                        val indexInfo = indexes.find {
                            it.id == record.indexId
                        }
                        if (indexInfo != null) {
                            record.indexName = indexInfo.name
                        }
                    }
                }
                // Records are changed in place, and an unsuccessful response is returned
                // untouched.
                recordBean.target = records
            }
            return recordBean
        }
    }
}
