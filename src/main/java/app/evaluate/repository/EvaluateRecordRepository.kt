/*
 * Fetches questionnaire answer records and stage records through the inherited api, turning each
 * response envelope into a plain list and applying the shared scheduler switch. Both methods work
 * the same way: an unsuccessful response becomes an empty list rather than an error, so
 * subscribers cannot tell a failed request from having no records.
 */
package app.evaluate.repository

import app.evaluate.model.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.QuestionRecordBean
import com.albevik.growthcompass4.evaluate.bean.QuestionRecordRequest
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.bean.StageRecordRequest
import io.reactivex.Observable

class EvaluateRecordRepository : EvaluationModel() {

    fun loadQuestionRecords (request: QuestionRecordRequest): Observable<List<QuestionRecordBean>> {
        return api.loadQuestionnaireAnswers(request)
                .map { bean: BaseBean<List<QuestionRecordBean>> ->
                    val records: MutableList<QuestionRecordBean> = mutableListOf()
                    if (bean.isSuccessful) {
                        records.addAll(bean.target!!)
                    }
                    records
                }.compose( SchedulerUtils.switchSchedulers())
    }

    /**
     * Follows the same rule as loadQuestionRecords, here for stage records.
     */
    fun loadStageRecords(request: StageRecordRequest): Observable<List<StageRecordBean>> {
        return api.loadStageRecords(request)
                .map { bean: BaseBean<List<StageRecordBean>> ->
                    val records: MutableList<StageRecordBean> = mutableListOf()
                    if (bean.isSuccessful) {
                        records.addAll(bean.target!!)
                    }
                    records
                }.compose( SchedulerUtils.switchSchedulers())
    }
}
