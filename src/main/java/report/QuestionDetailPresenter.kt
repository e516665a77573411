/*
 * Loads the answers to one question and arranges them for PersonalInfoView. Answers are grouped by
 * tmId, each group is led by a header entry built from its newest answer, and the group's answers
 * then follow in answerOrder. The request carries the GLId, the course, and the term's type and
 * year, while the question id is passed to the repository separately. Groups keep the order in
 * which their tmId first appears, because mutableMapOf preserves insertion order.
 */
package report

import android.util.Log
import app.report10.ReportQuestionRepository
import app.signature.LoadingDialog
import app.util.EvalutionIndexInfoMapper
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import com.albevik.growthcompass4.report.bean.ReportQuestionInfoRequest
import contract.PersonalInfoView
import exception.ApiException
import observer.ApiObserver

class QuestionDetailPresenter : BasePresenter<PersonalInfoView>(){

    private val repository by lazy { ReportQuestionRepository() }

    /**
     * Set once in init to the user's orgId, or to an empty string when no user is logged in.
     */
    var schoolId :String?=null
    init {
        val userBean = Commons.getInstance().userBean
        schoolId = if (userBean != null) userBean.orgId else ""
    }

    fun loadQuestionDetailsByTerm(glId:String?,questionId:String?,activeEntity: ActiveEntity?, teacherId: String?, memberId:String?, activeId:String?, termId:String?, courseId:String?, activeype: Int){
        repository.fetchQuestionDetails(ReportQuestionInfoRequest().apply {
            GLId = glId
            this.courseId = courseId
            // termType and termYear are filled only inside this callback, from the term entity
            // looked up by termId.
            Commons.getInstance().getTermEntity(termId) {
                termType = it.termType
                termYear = it.termYear
            }
        },questionId).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<ReportQuestionDetailInfo>>>(view.getContext(),LoadingDialog()){
            override fun onError(e: ApiException?) {
                super.onError(e)
                Log.e("error","${e?.message}")
            }

            override fun onNext(t: BaseBean<List<ReportQuestionDetailInfo>>) {
                super.onNext(t)
                if (t.isSuccessful){
                    val data = mutableListOf<ReportQuestionDetailInfo>()
                    // Group answers by question id, newest answer first
                    val allQuestions = mutableMapOf<String,MutableList<ReportQuestionDetailInfo>>()
                    t.target?.forEach {
                        val indexInfos = allQuestions[it.tmId] ?: mutableListOf()
                        indexInfos.add(it)
                        indexInfos.apply {
                            if (size > 1) sortWith(TimeDescComparator())
                        }
                        allQuestions[it.tmId]=indexInfos
                    }
                    // Each group is preceded by a copy of its first entry marked as the question header
                    allQuestions.forEach { (_, value) ->
                        value.firstOrNull()?.let {
                            // The header is built from the first entry before the answerOrder
                            // re-sort, so it reflects the newest answer. Example: A(pjsj 20,
                            // answerOrder 2) and B(pjsj 10, answerOrder 1) give header A, then B,
                            // A.
                            val invest = EvalutionIndexInfoMapper.copy(it)
                            invest.isQuestion = true
                            data.add(invest)
                        }
                        value.apply {
                            if (size > 1) sortWith(AnswerOrderComparator())
                        }.let {
                            data.addAll(it)
                        }
                    }
                    view.showQuestionInfo(data)
                }else{
                    t.showMessage()
                }
            }
        })
    }

}
