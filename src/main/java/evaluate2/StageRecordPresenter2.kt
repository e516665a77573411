/*
 * Loads stage records and evaluation templates for a TemplateView. loadStageRecords builds a
 * StageRecordRequest from the EvaluateInfo, the active entity, the current user and the current
 * term, then shows the result. If the request cannot be sent or fails, the view gets null instead.
 * loadTemplate fetches templates, caches them under the evaluation and teacher ids, and then shows
 * them.
 */
package evaluate2

import app.evaluate.repository.EvaluateRecordRepository
import app.evaluate.repository.TemplateRepository
import app.evaluate.view.TemplateView
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.CacheManager
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.TemplateInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.bean.StageRecordRequest
import com.albevik.growthcompass4.evaluate.bean.TemplateRequest

class StageRecordPresenter2 : BasePresenter<TemplateView>() {

    private var templateModel = TemplateRepository()
    private val stageModel by lazy { EvaluateRecordRepository() }
    private var userBean: UserBean? = Commons.instance.getUserBean()
    private var term: TermEntity? = Commons.instance.getTermEntity()


    fun loadStageRecords(activeEntity: ActiveEntity?,evaluateInfo: EvaluateInfo?){
        val request = StageRecordRequest()
        evaluateInfo?.let {
            request.apply {
                evaltionId = it.evationId
                courseId = it.courseId
                val collegePeopleList = it.collegePeopleList
                // A null or empty people list leaves bpjdxId unset and the request still goes out.
                if (!collegePeopleList.isNullOrEmpty()){
                    val size = collegePeopleList.size
                    // stage records are only loaded for a single evaluated person
                    if (size != 1){
                        view.showStageRecords(null)
                        // Because let and apply are inline, this return leaves loadStageRecords
                        // itself, so no request is sent.
                        return
                    }
                    val cols = collegePeopleList.first()
                    // A null first entry leaves bpjdxId null.
                    bpjdxId = cols?.collegePeopleId
                }
                // Defaults are evalutionFormat 2 and jdpjxzlx 0 when activeEntity or its field is
                // null.
                evalutionFormat = activeEntity?.evalutionFormat?:2
                pjrUserType = it.userType
                schoolCode = userBean?.schoolCode
                schoolId = userBean?.orgId
                stageId = it.stageId
                // The user id is taken from pjr on the EvaluateInfo, not from the logged-in user.
                userId = it.pjr
                activeType = it.hdxx
                jdpjxzlx = activeEntity?.jdpjxzlx ?:0

            }
        }
        // Term fields are applied even when evaluateInfo is null.
        term?.let {
            request.apply {
                termId = it.id
                termType = it.termType
                termYear = it.termYear
            }
        }
        stageModel.loadStageRecords(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<List<StageRecordBean>>(view.context,LoadingDialog(view.context,"请稍后...")){
                override fun onError(error: ApiException?) {
                    super.onError(error)
                    // Failure shows null, as in the multi-person case, so showStageRecords must
                    // accept null.
                    view.showStageRecords(null)
                }

                override fun onNext(t: List<StageRecordBean>) {
                    super.onNext(t)
                    view.showStageRecords(t)
                }
            })
    }


    fun loadTemplate(evaluateId:String?,teacherId:String?){
        // The request pairs the user's orgId with the given evaluation and teacher ids.
        templateModel.loadTemplates(TemplateRequest(userBean?.orgId,evaluateId,teacherId))
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<TemplateInfo>>>(view.context,LoadingDialog()){

                override fun onNext(t: BaseBean<List<TemplateInfo>>) {
                    super.onNext(t)
                    if (t.isSuccessful()) {
                        // The templates are cached before they are shown, keyed by evaluateId and
                        // teacherId; a failed response shows its message and caches nothing.
                        CacheManager.getInstance().saveTemplates(t.target,evaluateId,teacherId)
                        view.showTemplates(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
