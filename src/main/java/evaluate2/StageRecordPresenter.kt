/*
 * Builds one stage-record request from the evaluation info, the activity, the user and the current
 * term, loads it through the repository and shows the returned list in the view. The user and term
 * are read from Commons once, when the presenter is created.
 */
package evaluate2

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.bean.StageRecordRequest
import app.evaluate.view.StageRecordView
import app.signature.LoadingDialog
import observer.ApiObserver
import app.evaluate.repository.EvaluateRecordRepository

/**
 * 阶段记录列表加载 Presenter。
 */
class StageRecordPresenter : BasePresenter<StageRecordView>() {

    /**
     * Created on first use.
     */
    val stageRepository: EvaluateRecordRepository by lazy { EvaluateRecordRepository() }

    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    /**
     * 加载阶段评价记录。
     */
    fun loadStageRecords(activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?) {
        val req = StageRecordRequest().also {
            // If evaluateInfo is null, only the term fields below are filled in.
            evaluateInfo?.let { info ->
                it.evaltionId = info.evationId
                it.courseId = info.courseId
                val collegePeopleList = info.collegePeopleList
                if (!collegePeopleList.isNullOrEmpty()) {
                    // Only the first person in collegePeopleList becomes bpjdxId; an empty or null
                    // list leaves it unset.
                    it.bpjdxId = collegePeopleList.first()?.collegePeopleId
                }
                // Without an activity, format 2 and jdpjxzlx 0 are used.
                it.evalutionFormat = activeEntity?.evalutionFormat ?: 2
                it.pjrUserType = info.userType
                it.schoolCode = userBean?.schoolCode
                it.schoolId = userBean?.orgId
                it.stageId = info.stageId
                // userId is taken from the evaluation's pjr, not from userBean.
                it.userId = info.pjr
                it.activeType = info.hdxx
                it.jdpjxzlx = activeEntity?.jdpjxzlx ?: 0
            }
            // 用当前学期填充 termId/termType/termYear
            termEntity?.let { term ->
                it.termId = term.id
                it.termType = term.termType
                it.termYear = term.termYear
            }
        }
        // A loading dialog is shown while the request runs, and the subscription is tied to the
        // view.
        stageRepository.loadStageRecords(req)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<List<StageRecordBean>>(
                    view.context, LoadingDialog(view.context, "请稍后...")) {
                override fun onNext(t: List<StageRecordBean>) {
                    super.onNext(t)
                    // The list reaches the view exactly as returned.
                    view.showStageRecords(t)
                }
            })
    }
}
