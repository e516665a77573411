/*
 * Presenter for a CourseTableView that submits homework and loads course tables. It subscribes to
 * repository Observables through ApiObserver with a LoadingDialog and the view's auto-dispose
 * binding, and its submitting flag blocks a second submission until the first one ends.
 */
package app.homework

import app.data.remote.SchoolDataRepository
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest

class HomeworkPresenter : BasePresenter<CourseTableView>() {

    private var homeworkRepository: HomeworkRepository
    /**
     * Set to true when a submission starts and back to false in the observer's onComplete, which
     * onError also calls.
     */
    var submitting = false
    /**
     * Read once in init; when it is null, the course table request gets null user and org ids.
     */
    private var user: UserBean?

    init {
        user = Commons.instance.getUserBean()
        homeworkRepository = HomeworkRepository()
    }


    fun submitHomework(request: HomeworkRequest) {
        if (submitting) {
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        submitting = true
        homeworkRepository.addHomework(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(
                view.getContext(), LoadingDialog()
            ) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils.e(e.toString())
                    // RxJava ends a stream with either onError or onComplete, not both, so calling
                    // onComplete here is what clears submitting after a failure.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    bean.showMessage()
                    if (bean.isSuccessful) {
                        view.onHomeworkAdded()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    submitting = false
                }
            })
    }


    /**
     * courseRequestId has a default but sits before termId, so callers that omit it must pass
     * termId by name; when it is null, the current user's id is used instead.
     */
    fun loadCourseTable(courseType: Int,courseRequestId:String? = null, termId: String?) {
        SchoolDataRepository().loadCourseTable(courseType,
            courseRequestId ?: user?.userId,
            user?.orgId,
            termId
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<CourseTableEntity>>(view.getContext(), LoadingDialog()) {
                override fun onNext(bean: BaseBean<CourseTableEntity>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showCourseTable(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
