/*
 * Loads per-grade evaluation analysis and the activity list for a ClassEvaluateView.
 * loadAnalysisByGrade fills an EvaluateAnalysisRequest from its arguments plus the user and term
 * captured from Commons. It calls the repository's detail query and passes jgsj and
 * activityAnalysisReport to showClassEvaluation. loadActiveEntities queries activities bounded by
 * the current term's id, begin and end times. The two loads do not depend on each other and can be
 * issued in either order.
 */
package app.report4

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import report4.ClassEvaluateView
import report4.GradeAnalysisLoader
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver
import app.data.remote.TeacherModel
import app.report3.ReportAnalysisRepository

class ProgressAnalysisPresenter : BasePresenter<ClassEvaluateView>(), GradeAnalysisLoader {
    private val model: ReportAnalysisRepository by lazy { ReportAnalysisRepository() }
    private val helper: TeacherModel by lazy { TeacherModel() }
    var userBean: UserBean? = Commons.instance.userBean
    var termEntity: TermEntity? = Commons.instance.termEntity

    /**
     * Unlike CourseAnalysisPresenter's request, this one sets no course id, finish type, stage id
     * or course flag, and it uses the detail query instead of the summary one.
     */
    override fun loadAnalysisByGrade(gradeId: String?, gradeNum: Int, activeId: String?, startTime: String?, endTime: String?, activeType: Int, isShared: Boolean) {
        val request= EvaluateAnalysisRequest()
        request.setNjId(gradeId)
        request.setNj(gradeNum)
        request.setSsxx(userBean?.orgId)
        request.setHdId(activeId)
        // A null termEntity skips all three term setters, so the request goes out without term
        // fields.
        termEntity?.let {
            request.setXqId(it.id)
            request.setXqlx(it.termType)
            request.setSsxn(it.termYear)
        }
        request.setPjlx(activeType)
        request.setStartDate(startTime)
        request.setEndDate(endTime)
        model
            .loadEvaluateAnalysisDetail(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<EvaluateAnalysisRoot>>(view.context) {
                override fun onNext(t: BaseBean<EvaluateAnalysisRoot>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // A successful response with no target still calls the view, with null
                        // jgsj and a null report.
                        val target = t.target
                        // isShared is never sent with the request; it only passes through to
                        // the view.
                        view.showClassEvaluation(target?.jgsj, target?.activityAnalysisReport, isShared)
                    } else {
                        t.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadAnalysisDatasByProgress===>${e?.message}")
                }
            })
    }

    fun loadActiveEntities() {
        // The term id, begin time and end time all come from the same captured termEntity. If it
        // is null, all three are sent as null.
        model
            .loadActiveEntities(3, termEntity?.id, termEntity?.beginTime, termEntity?.endTime, userBean?.orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<ActiveEntity>>(view.context, LoadingDialog(view.context, "正在加载数据...")) {
                override fun onNext(t: List<ActiveEntity>) {
                    super.onNext(t)
                    view.showActiveList(t)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadAcitiveEntity==>${e?.message}")
                }
            })
    }
}
