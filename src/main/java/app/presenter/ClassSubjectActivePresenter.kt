/*
 * Presenter that builds a class-level ReportRequest from its arguments and the stored user, loads
 * it through SubjectActiveModel by eObjType, and hands the list to the view together with the
 * classId. A LoadingDialog is passed to ApiObserver and failures are logged. An unsuccessful
 * BaseBean shows its message instead of reaching the view.
 */
package app.presenter

import android.util.Log
import app.signature.LoadingDialog
import app.subject.ClassSubjectActiveView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean
import com.albevik.growthcompass4.report.bean.ReportRequest
import report.subject.SubjectActiveModel
import exception.ApiException
import observer.ApiObserver

class ClassSubjectActivePresenter : BasePresenter<ClassSubjectActiveView>() {

    private val service: SubjectActiveModel by lazy { SubjectActiveModel() }
    /**
     * Read once when the presenter is created, so a user stored later is not seen; schoolId and
     * schoolCode are null if no user existed then.
     */
    val userBean: UserBean? = Commons.getInstance().userBean

    fun loadClassSubjectActive(
        activeId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        classId: String?,
        eObjType: Int,
        activeMode: Int
    ) {
        val request = ReportRequest().apply {
            this.activeId = activeId
            this.termId = termId
            this.classId = classId
            this.schoolId = userBean?.orgId
            this.termYear = termYear
            this.termType = termType
            this.schoolCode = userBean?.schoolCode
            // The period type is fixed at 1 for every request from this presenter.
            this.peroidType = 1
            this.activeMode = activeMode
        }
        service
            .loadActiveByType(request, eObjType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ClassSubjectActiveBean>>>(view.context, LoadingDialog()) {
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    Log.e("TAG", "+=========>$e")
                }

                override fun onNext(bean: BaseBean<List<ClassSubjectActiveBean>>) {
                    super.onNext(bean)

                    if (!bean.isSuccessful) {
                        bean.showMessage()
                        return
                    }

                    // The request's classId is passed back with the result list, which may be
                    // null.
                    view.showClassSubjectActive(classId,bean.target)
                }
            })
    }
}
