/*
 * Turns view requests into model calls and hands the results back to AnalysisView. The user and
 * term are read from Commons once, at construction, and they fill the school and term fields of
 * both requests. If Commons later holds a different user or term, this presenter keeps the ones it
 * read. Each response is bound to the view's auto-dispose scope. On success the payload goes to
 * the view; otherwise the response shows its own message.
 */
package app.report.analysis

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.AnalysisPlanInfo
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import com.albevik.growthcompass4.report.bean.PlanAnalysisRequest
import observer.ApiObserver

class AnalysisPresenter : BasePresenter<AnalysisView>(), AnalysisLoader {

    val model by lazy { AnalysisModel() }
    var user: UserBean? = null
    var term: TermEntity? = null

    var refreshLayout: SwipeRefreshLayout? = null

    init {
        user = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
    }

    override fun loadAnalysisDatas(
        njid: String?,
        hdid: String?,
        timeStart: String?,
        timeEnd: String?
        ,isShared: Boolean
    ) {
        val request = PlanAnalysisRequest()
        request.njid = njid
        request.hdid = hdid
        request.ssxx = user?.orgId

        // With no term, ssxn, ssxq and xqlx are left unset and the request is still sent.
        term?.let {
            request.ssxn = it.termYear
            request.ssxq = it.id
            // termType is sent as text, so 2 becomes "2".
            request.xqlx = it.termType.toString()
        }
        request.startDate = timeStart
        request.endDate = timeEnd

        // isShared plays no part in the request; it is only passed on to showAnalysis with the
        // result.
        model.loadPlanAnalysis(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<EvaluateAnalysisRoot>>(view.getContext()){
                override fun onNext(t: BaseBean<EvaluateAnalysisRoot>) {
                    super.onNext(t)
                    if(t.isSuccessful){
                        view.showAnalysis(t.target?.jxgyAnalysisReport,isShared)
                    }else{
                        t.showMessage()
                    }
                }
            })
    }

    fun loadPlanList(njid: String?) {
        // njid is passed to the model's bjid parameter. The term id goes to ssxq, just as
        // loadAnalysisDatas sets ssxq from the same id.
        model.loadPlanList(njid, user?.orgId, term?.id)
            .`as`(view.bindAutoDispose())
            .subscribe(object: ApiObserver<BaseBean<MutableList<AnalysisPlanInfo>>>(view.getContext()){
                override fun onNext(t: BaseBean<MutableList<AnalysisPlanInfo>>) {
                    super.onNext(t)
                    if(t.isSuccessful){
                        view.showPlanList(t.target)
                    }else{
                        t.showMessage()
                    }
                }
            })
    }

}
