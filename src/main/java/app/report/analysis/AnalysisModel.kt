/*
 * Passes analysis requests to the inherited api and applies SchedulerUtils.switchSchedulers() to
 * each returned Observable. loadPlanAnalysis forwards a request the caller has already built.
 * loadPlanList builds its own AnalysisPlanRequest from a class id, a school id and a term id.
 */
package app.report.analysis

import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.report.bean.AnalysisPlanInfo
import com.albevik.growthcompass4.report.bean.AnalysisPlanRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import com.albevik.growthcompass4.report.bean.PlanAnalysisRequest
import io.reactivex.Observable

class AnalysisModel :EvaluationModel(){


    fun loadPlanAnalysis(request: PlanAnalysisRequest): Observable<BaseBean<EvaluateAnalysisRoot>> {
        return api
            .getJxgyAnalysis(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadPlanList(bjid: String?, ssxx: String?, ssxq: String?):
            Observable<BaseBean<MutableList<AnalysisPlanInfo>>> {
        val request = AnalysisPlanRequest()
        // Every argument may be null and is copied into the request without checks.
        request.setBJId(bjid)
        request.ssxx = ssxx
        request.ssxq = ssxq
        return api
            .getJxgyForTeacher(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
