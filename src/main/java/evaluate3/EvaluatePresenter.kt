/*
 * Submits one evaluation through EvaluateMemberLoader and tells the view when the server accepts
 * it. The user and the term come from the Commons singleton, and the evaluation target id is
 * chosen from the object type. While the request runs, a loading dialog is shown. The subscription
 * is bound to the view's lifecycle.
 */
package evaluate3

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.EvaluateInfo
import evaluate.member.EvaluateMemberLoader
import contract.BaseView
import observer.ApiObserver
import app.signature.LoadingDialog

class EvaluatePresenter : BasePresenter<BaseView>() {


    private val model by lazy { EvaluateMemberLoader() }

    /**
     * This value is read once, when the presenter is built, so a later change to the current user
     * is not seen here.
     */
    private var userBean = Commons.getInstance().userBean

    fun submitEvaluation(eObjType: Int,evaluateInfo: EvaluateInfo?,termId:String?,verifyType:Int){
        // Target id depends on the evaluated object type: 2 = school, 3 = grade, otherwise class
        val orgId = when(eObjType){
            2 -> userBean?.orgId
            3 -> evaluateInfo?.gradeId
            else -> evaluateInfo?.classId
        }
        val termEntity = Commons.getInstance().getTermEntity(termId)
        // A null hdxx is sent as 4 and a missing term type as 1. The user's orgId is always sent
        // too, apart from the chosen target id.
        model.loadEvaluate(evaluateInfo?.evationId, evaluateInfo?.pjr,evaluateInfo?.hdxx ?: 4,userBean?.orgId,userBean?.schoolCode,termId,termEntity?.termYear,termEntity?.termType ?: 1,orgId,evaluateInfo?.courseId,verifyType).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<Int>>(view.context,LoadingDialog(view.context, "请稍后...")){
                    override fun onNext(t: BaseBean<Int>) {
                        super.onNext(t)
                        // A reply that arrives but is not successful does not reach the view; only
                        // its message is shown.
                        if(t.isSuccessful){
                            view.onSubmitSuccess()
                        }else{
                            t.showMessage()
                        }
                    }
                })
    }
}
