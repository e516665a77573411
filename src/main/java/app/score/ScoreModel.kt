/*
 * Loads the active and total-score data for the score screens, each returned with
 * switchSchedulers() composed in. loadActive goes through a new SchoolDataRepository, while
 * loadTotalScore builds a TotalScoreNewRequest and calls api.getBpjdxzfb.
 */
package app.score

import app.data.remote.SchoolDataRepository
import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.TotalScoreBeanNew
import com.albevik.growthcompass4.report.bean.TotalScoreNewRequest
import io.reactivex.Observable

class ScoreModel : EvaluationModel() {


    /**
     * userId and userType are passed first, then activeId, termId, the two times, schoolId and
     * schoolCode, in the order they are received.
     */
    fun loadActive(userId: String?, userType: Int, activeId: String?,
                   evaluateId: String?, termId: String?,
                   beginTime: String?, endTime: String?, schoolId: String?,
                   schoolCode: String?): Observable<ActiveEntity> {
        // The third argument of SchoolDataRepository.loadActiveForTeacher is always passed as null.
        return SchoolDataRepository().loadActiveForTeacher(userId, userType, null,
                activeId, termId, beginTime, endTime, schoolId, schoolCode)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadTotalScore(activeId: String?, evaType: Int, bpjdxlx: Int,
                       termYear: String?, termType: Int,
                       courseId: String?, startDate: String?,
                       endDate: String?, schoolId: String?): Observable<BaseBean<TotalScoreBeanNew>> {
        // activeId is stored as evaId. The request is filled inline with apply and passed straight
        // to the call.
        return api.getBpjdxzfb(TotalScoreNewRequest().apply {
            this.evaId = activeId
            this.evaType = evaType
            this.bpjdxlx = bpjdxlx
            this.termYear = termYear
            this.termType = termType
            this.courseId = courseId
            this.startDate = startDate
            this.endDate = endDate
        }).compose(SchedulerUtils.switchSchedulers())
    }
}
