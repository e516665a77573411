/*
 * Loads growth-system report data for the current school and term. loadAnalysisDatas requests
 * class analysis for a system and task, then passes the list and the isShared flag to the view.
 * loadGrowthSystem zips the school's growth systems with rank-frequency data. Inside the zip
 * function it shows rank frequency in the view, before the systems list reaches onNext.
 */
package app.report4

import android.util.Log
import exception.ApiException
import observer.ApiObserver
import report4.AnalysisLoader
import report4.ReportDataView
import app.report3.ReportAnalysisRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import io.reactivex.Observable

class GrowthSystemPresenter : BasePresenter<ReportDataView>(), AnalysisLoader {
    /**
     * lazy实现模型
     */
    private val model by lazy {
        ReportAnalysisRepository()
    }

    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    override fun loadAnalysisDatas(systemId: String?, taskId: String?, isShared: Boolean) {
        val request = EvaluateAnalysisRequest()
        request.ssxx = userBean?.orgId
        // With no termEntity, xqId, ssxn and xqlx stay unset and the request is still sent.
        termEntity?.let {
            request.xqId = it.id
            request.ssxn = it.termYear
            request.xqlx = it.termType
        }
        request.txid = systemId
        request.taskid = taskId
        model.loadClassAnalysis(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ClassAnalysisDataBean>>>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "=====>" + e?.message)
                    // onComplete is not overridden here, so these manual calls after an error and
                    // after each result go straight to ApiObserver's onComplete.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<List<ClassAnalysisDataBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // isShared is passed to the view unchanged.
                        view.showClassAnalysisData(bean.target, isShared)
                    } else {
                        bean.showMessage()
                    }
                    onComplete()
                }
            })
    }

    /**
     * Rank frequency is pushed to the view from inside the zip function. It therefore appears only
     * once both calls have emitted, and always before showGrowthSystems. A failed rank call skips
     * it, but the systems list is still returned and shown.
     */
    private fun mergeGrowthSystem(
        t1: List<GrowthSystemEntity>,
        t2: BaseBean<*>
    ): List<GrowthSystemEntity> {
        if (t2.isSuccessful) {
            view.showRankFrequency(t2.target as List<RankFrequencyEntity>)
        }
        return t1
    }

    fun loadGrowthSystem() {
        // An error from either call goes to onError, which only logs, so neither rank frequency
        // nor the systems list is shown.
        Observable.zip(
            model.loadSchoolGrowthSystems(userBean?.orgId, 3),
            model.loadRankFrequency(userBean?.orgId, termEntity?.id, 3, false)
        ) { a1, a2 ->
            mergeGrowthSystem(a1, a2)
        }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<GrowthSystemEntity>>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadGrowthSystem===>" + e?.message)
                }

                override fun onNext(list: List<GrowthSystemEntity>) {
                    super.onNext(list)
                    view.showGrowthSystems(list)
                }
            })
    }
}
