/*
 * Requests the question records for a class, activity, term and course within the user's school,
 * and passes successful results to PersonalListView. The subscription is bound to the view's
 * auto-dispose scope. Failures raise a toast, and unsuccessful responses show the server message.
 */
package report

import app.report10.ReportQuestionRepository
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import contract.PersonalListView
import exception.ApiException
import observer.ApiObserver

class ClassRecordPresenter : BasePresenter<PersonalListView>(){

    private val repository = ReportQuestionRepository()

    /**
     * Fixed at construction to the user's orgId, or to an empty string when no user is logged in.
     */
    val schoolId :String
    init {
        val userBean = Commons.getInstance().userBean
        schoolId = if (userBean != null) userBean.orgId else ""
    }

    fun loadRecords(classId:String?,activeId: String?,termId: String?,courseId:String?){
        val request = ReportRequest()
        request.classId = classId
        request.activeId = activeId
        request.termId = termId
        request.courseId = courseId
        request.schoolId = schoolId
        repository.fetchQuestionRecords(request).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<ReportQuestionRecordInfo>>>(view.getContext(),LoadingDialog()){
            override fun onError(e: ApiException?) {
                super.onError(e)
                // The string template yields "null" when e is null, so a toast still appears.
                ToastUtils.showShort("$e")
            }

            override fun onNext(t: BaseBean<List<ReportQuestionRecordInfo>>) {
                super.onNext(t)
                if (t.isSuccessful){
                    view.showQuestionRecords(t.target)
                }else{
                    t.showMessage()
                }
            }
        })
    }

}
