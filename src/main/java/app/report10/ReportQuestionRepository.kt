/*
 * Merges remote questionnaire answers with index or question definitions from a second request,
 * filling in readable names before the result reaches the caller. Both merging methods zip two
 * streams, so one merged item appears only after each source has emitted, and an error in either
 * ends the whole stream. The zip functions change the answer objects in place and return the same
 * BaseBean. All three methods end with the shared scheduler transformer.
 */
package app.report10

import app.data.remote.EvaluationModel as IndexModel
import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionEntity
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import com.albevik.growthcompass4.report.bean.ReportQuestionInfoRequest
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import io.reactivex.Observable

class ReportQuestionRepository : EvaluationModel() {
    /**
     * The index lookup passes type 3 for the request's school.
     */
    fun fetchReportQuestions(request: ReportRequest): Observable<BaseBean<List<ReportQuestionDetailInfo>>> {
        return Observable.zip(
            IndexModel().fetchSchoolIndexesByType(request.schoolId, 3),
            api.getStudentQuestionnaireDetailSimple(request),
            { t1: List<EvalutionIndexInfo>, t2: BaseBean<List<ReportQuestionDetailInfo>> ->
                if (t2.isSuccessful) {
                    val list = t2.target
                    list.forEach {
                        // find takes the first index with a matching id. When no index matches, da
                        // or question keeps its previous value.
                        t1.find { info -> info.id == it.daId }?.run {
                            it.da = this.name
                        }
                        t1.find { info -> info.id == it.tmId }?.run {
                            it.question = this.name
                        }
                    }
                    t2.target = list
                }
                t2
            }
        )
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Only the first question entity's tmLis is consulted.
     */
    fun fetchQuestionDetails(request: ReportQuestionInfoRequest, questionId: String?): Observable<BaseBean<List<ReportQuestionDetailInfo>>> {
        return Observable.zip(
            IndexModel().fetchQuestions(mutableListOf(questionId)),
            api.getBprQuestionnaireAnswer(request),
            { t1: BaseBean<List<QuestionEntity>>, t2: BaseBean<List<ReportQuestionDetailInfo>> ->
                if (t1.isSuccessful && t2.isSuccessful) {
                    val list = mutableListOf<ReportQuestionDetailInfo>()
                    val questions = t1.target.firstOrNull()?.tmLis
                    t2.target.forEach {
                        // Answers from other courses, or whose tmId matches no question, are
                        // dropped from the result.
                        if (it.kcId == request.courseId) {
                            questions?.find { op -> op.id == it.tmId }?.run {
                                it.question = tmmc
                                // When sslb is 3, the ms text moves into sm. For any other value,
                                // the option chosen by fxId supplies da and answerOrder; with no
                                // match, da is null and answerOrder is 0.
                                if (sslb != 3) {
                                    val answer = answers.find { a -> a.id == it.fxId }
                                    it.da = answer?.damc
                                    it.answerOrder = answer?.orderNum?:0
                                    val isMultiChoices = answer?.fxlx == 2
                                    // Example: damc "A", fxlx 2 and ms "note" give da "A-note".
                                    if (isMultiChoices) {
                                        it.da = "${it.da}-${it.ms}"
                                    }
                                } else {
                                    it.sm = it.ms
                                }
                                list.add(it)
                            }
                        }
                    }
                    // The result keeps only matched answers, in the server's order.
                    t2.target = list
                }
                t2
            }
        )
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun fetchQuestionRecords(request: ReportRequest): Observable<BaseBean<List<ReportQuestionRecordInfo>>> {
        return api.getStudentQuestionnaireList(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

}
