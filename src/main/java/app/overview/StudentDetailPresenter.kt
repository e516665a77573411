/*
 * Presenter that asks QuareRixRepository for a student's report status and passes the result to an
 * EvaluateView as a Boolean. The request is bound to the view's AutoDispose scope, and ApiObserver
 * is given a LoadingDialog; errors are also toasted here.
 */
package app.overview

import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import app.quarerix.repository.QuareRixRepository
import exception.ApiException
import observer.ApiObserver
import views.EvaluateView

/**
 * 学生详情
 */
class StudentDetailPresenter : BasePresenter<EvaluateView>() {

    var user: UserBean? = Commons.instance.userBean
    val model by lazy {
        QuareRixRepository()
    }

    fun loadStudentStatus(termId: String?, studentId: String?, classId: String?) {
        // The fourth argument is the parentId of classId's org entity, or null when Commons has
        // none.
        model.loadReportStatus(user?.orgId, termId, studentId, Commons.instance.getOrgEntityById(classId)?.parentId, classId)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<Any?>(view.context, LoadingDialog()) {

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e?.message)
                    }

                    override fun onNext(t: Any) {
                        super.onNext(t)
                        // The payload must be a Boolean, or this cast throws.
                        view.showSaveResult(t as Boolean)
                    }
                })
    }
}
