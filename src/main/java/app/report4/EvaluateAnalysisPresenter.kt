/*
 * Loads an activity's evaluation analysis, and separately the term's first activity with its
 * course list, for the current school. loadAnalysisByActive zips the analysis call with the
 * school's teacher list and attaches the teachers to the analysis root before the view shows it.
 * loadActiveEntity zips the first activity of the term with the school courses into an
 * ActiveTempInfo for the view. The user and term are read from Commons once, at construction, and
 * supply the org, term year, term type and term id.
 */
package app.report4

import android.util.Log
import app.data.remote.TeacherModel
import exception.ApiException
import observer.ApiObserver
import report4.ActiveAnalysisLoader
import report4.EvaluateAnalysisView
import app.report3.ReportAnalysisRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ActiveTempInfo
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import io.reactivex.Observable

class EvaluateAnalysisPresenter : BasePresenter<EvaluateAnalysisView>(), ActiveAnalysisLoader {
    /**
     * lazy实现模型
     */
    private val model by lazy {
        ReportAnalysisRepository()
    }

    private val teacherModel by lazy {
        TeacherModel()
    }

    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    override fun loadAnalysisByActive(
        activeId: String?,
        gradeNum: Int,
        gradeId: String?,
        courseId: String?,
        startTime: String?,
        endTime: String?,
        isShared: Boolean
    ) {
        val request = EvaluateAnalysisRequest()
        request.njId = gradeId
        request.nj = gradeNum
        request.ssxx = userBean?.orgId
        request.xkId = courseId
        // With no termEntity, ssxn, xqlx and xqId stay unset and the request is still sent.
        termEntity?.let {
            request.ssxn = it.termYear
            request.xqlx = it.termType
            request.xqId = it.id
        }
        request.startDate = startTime
        request.endDate = endTime
        request.hdId = activeId

        // Both calls must emit before anything is shown. A failure of either one goes to onError,
        // which logs the message and shows it as a toast.
        Observable.zip(
            model.loadEvaluateAnalysis(request),
            teacherModel.loadTeachers(userBean?.orgId)
        ) { t1, t2 ->
            mergeTeachers(t1, t2)
        }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<EvaluateAnalysisRoot>>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadAnalysisDatas===>" + e?.message)
                    ToastUtils.showShort(e?.message)
                }

                override fun onNext(bean: BaseBean<EvaluateAnalysisRoot>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // isShared is passed to the view unchanged.
                        view.showEvaluateAnalysis(bean.target, isShared)
                    } else bean.showMessage()
                }
            })
    }

    /**
     * Teachers are attached only when both calls succeed. A failed teacher call still lets the
     * analysis through without teachers. A failed analysis is returned as is, so onNext shows its
     * message. Because t2 is typed loosely, its target is cast to a MutableList of TeacherEntity.
     */
    private fun mergeTeachers(
        t1: BaseBean<EvaluateAnalysisRoot>,
        t2: BaseBean<*>
    ): BaseBean<EvaluateAnalysisRoot> {
        if (t1.isSuccessful && t2.isSuccessful) {
            val data = t1.target
            data.teacherEntities = t2.target as MutableList<TeacherEntity>
            t1.target = data
        }
        return t1
    }

    /**
     * When the course call fails, courses are left unassigned, but the activity is still delivered
     * to the view.
     */
    private fun buildActiveTempInfo(t1: ActiveEntity, t2: BaseBean<*>): ActiveTempInfo {
        val result = ActiveTempInfo()
        result.activeEntity = t1
        if (t2.isSuccessful) result.courses = t2.target as MutableList<com.albevik.base.entity.SchoolCourseEntity>
        return result
    }

    /**
     * loadFirstActive emits an ActiveEntity rather than a BaseBean, so it has no success check;
     * only the course response is checked, in buildActiveTempInfo.
     */
    fun loadActiveEntity() {
        Observable.zip(
            model.loadFirstActive(
                termEntity?.id, termEntity?.beginTime, termEntity?.endTime, userBean?.orgId,
                userBean?.schoolCode
            ),
            model.loadSchoolCourses(userBean?.orgId)
        ) { a1, a2 ->
            buildActiveTempInfo(a1, a2)
        }.`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<ActiveTempInfo>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadAcitiveEntity==>" + e?.message)
                }

                override fun onNext(info: ActiveTempInfo) {
                    super.onNext(info)
                    view.showActiveCourses(info.activeEntity, info.courses)
                }
            })
    }
}
