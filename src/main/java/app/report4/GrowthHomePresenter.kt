/*
 * Presenter for the growth home screen. It fills requests from the user and term read from Commons
 * and loads evaluation analysis, school growth systems and rank frequencies through
 * ReportAnalysisRepository. Results go to the CombinedView, and each subscription is bound to the
 * view through bindAutoDispose. Only the task-analysis load drives the optional refreshLayout,
 * which the caller assigns.
 */
package app.report4

import android.util.Log
import exception.ApiException
import observer.ApiObserver
import report4.CombinedView
import report4.TaskAnalysisLoader
import app.report3.ReportAnalysisRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean

class GrowthHomePresenter : BasePresenter<CombinedView>(), TaskAnalysisLoader {
    val repository by lazy { ReportAnalysisRepository() }
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Both values are read once when the presenter is built, so later changes in Commons are not
     * seen unless these fields are reassigned.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
    var termEntity: TermEntity? = Commons.getInstance().termEntity

    /**
     * 加载评价分析
     * 评价分析
     */
    override fun loadTaskAnalysis(
        type: Int,
        systemId: String?,
        gradeId: String?,
        startTime: String?,
        endTime: String?,
        taskId: String?,
        page: Int,
        isShared: Boolean
    ) {
        var request = EvaluateAnalysisRequest()
        request.sslx = type
        request.ssxx = userBean?.orgId//归属学校
        // When there is no term, the three term fields stay unset and the request is still sent.
        termEntity?.let {
            request.xqId = it.id
            request.ssxn = it.termYear//学年
            request.xqlx = it.termType
        }
        // systemId is written to both txid and cztxid, and taskId to both taskid and zCId, so each
        // pair always carries the same value.
        request.txid = systemId//体系id
        request.cztxid = systemId
        request.njId = gradeId//年级id
        request.startDate = startTime
        request.endDate = endTime
        request.taskid = taskId//任务id
        request.zCId = taskId
        repository.loadStudentRank(request, false)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<StudentAnalysisBySystemBean>>(view.context) {
                // Calls onComplete directly so both refresh indicators are also cleared on
                // failure.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    Log.e("ERROR", "=====>${e?.message}")
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.isRefreshing = false
                    refreshLayout?.isPullUpRefreshing = false
                }

                override fun onStart() {
                    super.onStart()
                    // The spinner is switched on only for page 1 and only if it is not already
                    // showing. With a null refreshLayout the comparison is null == false, which is
                    // false, so nothing happens.
                    if (refreshLayout?.isRefreshing == false && page == 1) {
                        refreshLayout?.isRefreshing = true
                    }
                }

                override fun onNext(t: List<StudentAnalysisBySystemBean>) {
                    super.onNext(t)
                    view.showStudentAnalysis(t, isShared)
                    // Clears the indicators as soon as the list is shown; if onComplete runs again
                    // when the stream ends, it only resets the same two flags.
                    onComplete()
                }
            })
    }

    /**
     * 加载学校成长罗盘体系
     */
    fun loadGrowthSystems() {
        repository.loadSchoolGrowthSystems(userBean?.orgId, 2)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<GrowthSystemEntity>>(view.context) {
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    Log.e("ERROR", "loadGrowthSystem===>${e?.message}")
                }

                override fun onNext(t: List<GrowthSystemEntity>) {
                    super.onNext(t)
                    view.showGrowthSystemList(t)
                }
            })
    }

    /**
     * 加载排名次数
     */
    fun loadRankFrequency() {
        repository.loadRankFrequency(
            userBean?.orgId,
            termEntity?.id,
            1
        ).`as`(view.bindAutoDispose()).subscribe(object :
            ApiObserver<BaseBean<List<RankFrequencyEntity>>>(view.context) {
            override fun onNext(t: BaseBean<List<RankFrequencyEntity>>) {
                super.onNext(t)
                // Only successful responses reach the view; an unsuccessful one is ignored here
                // without a message.
                if (t.isSuccessful)
                    view.showRankFrequencyList(t.target)
            }

        })
    }

}
