/*
 * Loads student ranking analysis and rank-frequency data for a StudentAnalysisView, and drives an
 * optional SwipeRefreshLayout around the ranking load. loadTaskAnalysis builds an
 * EvaluateAnalysisRequest from the caller's system, grade, date and task filters plus the captured
 * user and term, and shows the returned list. The refresh layout is shared state set through
 * setRefreshLayout. It is read when each callback fires, so it must be set before a load for the
 * indicators to follow that request. loadRankFrequency leaves the indicators alone.
 */
package app.report4

import android.util.Log
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean
import report4.StudentAnalysisView
import report4.TaskAnalysisLoader
import exception.ApiException
import observer.ApiObserver
import app.report3.ReportAnalysisRepository

class StudentAnalysisPresenter : BasePresenter<StudentAnalysisView>(), TaskAnalysisLoader {
    private val model: ReportAnalysisRepository by lazy { ReportAnalysisRepository() }
    var userBean: UserBean? = Commons.instance.userBean
    var termEntity: TermEntity? = Commons.instance.termEntity
    /**
     * This stays null until setRefreshLayout is called. Every use is null-safe, so without a
     * layout the ranking load still runs and only the indicators are skipped.
     */
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun loadTaskAnalysis(type: Int, systemId: String?, gradeId: String?, startTime: String?, endTime: String?, taskId: String?, refreshType: Int, isShared: Boolean) {
        val request = EvaluateAnalysisRequest()
        request.setSslx(type)
        request.setSsxx(userBean?.orgId)
        termEntity?.let {
            request.setXqId(it.id)
            request.setSsxn(it.termYear)
            request.setXqlx(it.termType)
        }
        // The same systemId is written to both setTxid and setCztxid. Below, the same taskId is
        // written to both setTaskid and setZCId.
        request.setTxid(systemId)
        request.setCztxid(systemId)
        request.setNjId(gradeId)
        request.setStartDate(startTime)
        request.setEndDate(endTime)
        request.setTaskid(taskId)
        request.setZCId(taskId)
        model
            .loadStudentRank(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<StudentAnalysisBySystemBean>>(view.context) {
                override fun onNext(t: List<StudentAnalysisBySystemBean>) {
                    super.onNext(t)
                    // isShared is not sent; it only reaches the view.
                    view.showStudentAnalysis(t, isShared)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "=====>${e?.message}")
                    refreshLayout?.isRefreshing = false
                    refreshLayout?.setPullUpRefreshing(false)
                }

                // Under RxJava, onComplete and onError are mutually exclusive, so both reset the
                // indicators.
                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.isRefreshing = false
                    refreshLayout?.setPullUpRefreshing(false)
                }

                override fun onStart() {
                    super.onStart()
                    // The spinner is turned on only for refreshType 1, and only if it is not
                    // already showing. For example, refreshType 2 leaves it untouched, and a null
                    // layout makes the comparison false, so nothing happens.
                    if (refreshLayout?.isRefreshing == false && refreshType == 1) {
                        refreshLayout?.isRefreshing = true
                    }
                }
            })
    }

    fun loadRankFrequency() {
        model
            .loadRankFrequency(userBean?.orgId, termEntity?.id, 1)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<RankFrequencyEntity>>>(view.context) {
               override fun onNext(t: BaseBean<List<RankFrequencyEntity>>) {
                   super.onNext(t)
                   if (t.isSuccessful) {
                       view.showRankFrequencyList(t.target)
                   }
               }
            })
    }

    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }

    fun getRefreshLayout(): SwipeRefreshLayout? {
        return this.refreshLayout
    }
}
