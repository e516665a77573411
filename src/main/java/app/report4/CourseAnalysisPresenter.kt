/*
 * Builds an EvaluateAnalysisRequest from the caller's filters plus the signed-in user and current
 * term held in Commons, sends it through ReportAnalysisRepository's summary call, and hands the
 * result's jgsj and stageAnalysisReport to the StageEvaluateView. A second entry point fetches the
 * school's course list for the same organisation. Both calls read userBean and termEntity at call
 * time, so reassigning either var before a load changes what is sent. The repository is created
 * lazily on the first load.
 */
package app.report4

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import report4.EvaluateAnalysisLoader
import report4.StageEvaluateView
import exception.ApiException
import observer.ApiObserver
import app.report3.ReportAnalysisRepository

class CourseAnalysisPresenter : BasePresenter<StageEvaluateView>(), EvaluateAnalysisLoader {
    /**
     * The reference is taken once from Commons when the presenter is built. A null user sends a
     * null organisation id in both loads.
     */
    var userBean: UserBean? = Commons.instance.userBean
    private val model: ReportAnalysisRepository by lazy { ReportAnalysisRepository() }
    var termEntity: TermEntity? = Commons.instance.termEntity

    override fun loadEvaluateAnalysis(gradeId: String?, gradeNum: Int, activeId: String?, courseId: String?, activeType: Int, finishType: Int, startTime: String?, endTime: String?, stageId: String?, hasCourse: Boolean, isShared: Boolean) {
        val request = EvaluateAnalysisRequest()
        request.setNjId(gradeId)
        request.setNj(gradeNum)
        request.setSsxx(userBean?.orgId)
        request.setXkId(courseId)
        request.setPjlx(activeType)
        request.setSfwc(finishType)
        // When termEntity is null the three term setters are never called, so those fields keep
        // whatever EvaluateAnalysisRequest holds by default.
        termEntity?.let {
            request.setXqId(it.id)
            request.setSsxn(it.termYear)
            request.setXqlx(it.termType)
        }
        request.setStartDate(startTime)
        request.setEndDate(endTime)
        request.setHdId(activeId)
        request.setJdId(stageId)
        // The boolean is encoded as an int: hasCourse true sends 1 and false sends 2, never 0.
        request.setSfczkc(if (hasCourse) {
            1
        } else {
            2
        })
        model
            .loadEvaluateAnalysisSummary(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<EvaluateAnalysisRoot>>(view.context) {
                override fun onNext(t: BaseBean<EvaluateAnalysisRoot>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // target may be null even on success, in which case both data arguments
                        // reach the view as null.
                        val target = t.target
                        // isShared is not part of the request and only reaches the view.
                        view.showStageEvaluation(target?.jgsj, target?.stageAnalysisReport, isShared)
                    } else {
                        t.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadAnalysisDatas===>${e?.message}")
                }
            })
    }

    /**
     * 加载学校课程
     *
     */
    fun loadSchoolCourses() {
        model
            .loadSchoolCourses(userBean?.orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<SchoolCourseEntity>>>(view.context) {
                override fun onNext(t: BaseBean<List<SchoolCourseEntity>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showSchoolCourses(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
