/*
 * Builds a request from the arguments and the signed-in user in Commons, sends it through
 * ApiModel's api, and reports back to HomeworkFinishedView. Both calls follow one pattern. An
 * ApiObserver runs with a LoadingDialog, the server's message is shown whatever the outcome, and
 * the view is told only on success. No state is kept between requests apart from the model.
 */
package homeworkfinish

import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import base2.ApiModel
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkUpdateRequest
import observer.ApiObserver

/**
 * Hands in a homework for the signed-in student (FinishHomeWork), or updates the attachments of
 * a hand-in already made (EditFinishHomeWork).
 */
class HomeworkFinishedPresenter : BasePresenter<HomeworkFinishedView>() {
    private val model = ApiModel()

    fun submit(termId: String?, homeworkId: String?, list: List<Attachment>?) {
        // The user is read at call time, not cached. With no signed-in user, the student, class
        // and school fields are sent as null.
        val user = Commons.getInstance().userBean
        val request = HomeworkRequest()
        request.ZYId = homeworkId
        request.XSIds = user?.userId
        request.BJId = user?.classId
        request.SSXQ = termId
        request.SSXX = user?.orgId
        request.FJArr = list
        // Per ApiObserver, the loading dialog shows only when the view's context is an Activity
        // that isn't finishing.
        model.api.finishHomework(request).compose(SchedulerUtils.switchSchedulers())
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    // The message is shown for both outcomes. On failure the view is not called at
                    // all, so its state stays as before.
                    t.showMessage()
                    if (t.isSuccessful) view.onHomeworkSubmitted(homeworkId)
                }
            })
    }

    fun submitRecord(recordId: String?, homeworkId: String?, attachmentFlag: String?, termId: String?, termYear: String?, list: List<Attachment>?) {
        val request = HomeworkUpdateRequest()
        request.ZYWCId = recordId
        request.ZYId = homeworkId
        request.FJBS = attachmentFlag
        request.SSXQ = termId
        request.XN = termYear
        // Only the school comes from the signed-in user here. Unlike submit, no student or class
        // id is sent; the record id names the existing hand-in.
        request.SSXX = Commons.getInstance().userBean?.orgId
        request.FJArr = list
        model.api.editFinishHomework(request).compose(SchedulerUtils.switchSchedulers())
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    t.showMessage()
                    if (t.isSuccessful) view.showFinishedView()
                }
            })
    }
}
