/*
 * Builds an exam result request from the cached user and the caller's term and exam values, loads
 * the results through the repository and passes the list to the view unfiltered. Failures are
 * shown as a short toast.
 */
package app.exam2

import app.data.remote.SchoolDataRepository
import app.ui.exam.ExamResultListView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.ExamResultEntity
import com.albevik.base.entity.ExamResultRequest
import exception.ApiException
import observer.ApiObserver

class ExamResultPresenter : BasePresenter<ExamResultListView>() {
    val model by lazy { SchoolDataRepository() }
    /**
     * Read once when the presenter is created, so a user change after that is not seen here.
     */
    private var user = Commons.getInstance().userBean

    fun loadExamResult(termId: String?, termYear: String?, termType: Int, examId: String?) {
        // Each user field is read with a safe call, so with no cached user these fields stay null
        // instead of throwing here.
        val request = ExamResultRequest()
        request.studentId = user?.jzglxx
        request.schoolCode = user?.schoolCode
        request.schoolId = user?.orgId
        request.classId = user?.classId
        request.termId = termId
        request.termType = termType
        request.termYear = termYear
        request.exaId = examId
        model.loadExamResults(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<List<ExamResultEntity>>(view.context) {

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e?.message)
                    }

                    override fun onNext(list: List<ExamResultEntity>) {
                        super.onNext(list)
                        // The view is called even when the returned list is empty.
                        view.showExamResults(list)
                    }
                })
    }
}
