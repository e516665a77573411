/*
 * Builds a QuestionRecordRequest from an EvaluateInfo, the current user and the current term. It
 * loads the matching question records and gives them to a QuestionRecordView. The user and term
 * are read from Commons once, when the presenter is built.
 */
package evaluate2

import android.util.Log
import app.evaluate.repository.EvaluateRecordRepository
import app.evaluate.view.QuestionRecordView
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.QuestionRecordBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.bean.QuestionRecordRequest

class QuestionRecordPresenter : BasePresenter<QuestionRecordView>() {

    private val modelLazy= lazy {
        EvaluateRecordRepository()
    }

    private var term: TermEntity? = Commons.instance.getTermEntity()
    private var userBean: UserBean? = Commons.instance.getUserBean()

    /**
     * If evaluateInfo is null, the request is sent with only its default values, because the term
     * fields are also set inside that block.
     */
    fun loadQuestionRecords(questionIds:List<String>?,evaluateInfo: EvaluateInfo?){
        val request = QuestionRecordRequest()
        evaluateInfo?.let {
            request.apply {
                evaId = it.evationId
                bjId = it.classId
                njId = it.gradeId
                stageId = it.stageId
                kcId = it.courseId
                // A userType of 3 sends jzglxx as the user id, and any other type sends userId.
                val isTeacher = userBean?.userType == 3
                userId = if (isTeacher) userBean?.jzglxx else userBean?.userId
                // Only the first question id is sent; a null or empty list leaves wjId null.
                wjId = questionIds?.firstOrNull()
                hdxs = it.hdxx
            }
            // Here it refers to the term, which shadows the EvaluateInfo of the outer block.
            term?.let {
                request.apply {
                    termType = it.termType
                    termYear = it.termYear
                }
            }
        }
        modelLazy.value.loadQuestionRecords(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<List<QuestionRecordBean>>(view.context,LoadingDialog(view.context,"请稍后...")){
                override fun onError(error: ApiException?) {
                    super.onError(error)
                    // Errors are only logged, so the view is not told and keeps whatever it showed
                    // before.
                    Log.e("Error","${error?.message}")
                }

                override fun onNext(t: List<QuestionRecordBean>) {
                    super.onNext(t)
                    view.showQuestionRecords(t)
                }
            })
    }

}
