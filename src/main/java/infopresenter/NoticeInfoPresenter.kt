/*
 * Builds NoticeRequest objects and sends them through SettingModel's api: one call fetches a
 * notice and one deletes it, each under a LoadingDialog. The user and term are read from Commons
 * once, when the presenter is created, and both calls share them. A later sign-in or term change
 * in Commons is therefore not seen by an existing presenter.
 */
package infopresenter

import app.setting.SettingModel
import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.banzhi.lib.base.BasePresenter
import infoview.NoticeInfoView
import observer.ApiObserver

/**
 * The notice detail: loads one notice for its reader (which marks it read) and deletes it.
 */
class NoticeInfoPresenter : BasePresenter<NoticeInfoView>() {
    /**
     * Lazy, so the model is built on the first request rather than with the presenter.
     */
    private val model by lazy { SettingModel() }
    private val user = Commons.getInstance().userBean
    private val term = Commons.getInstance().getTermEntity()

    /**
     * ownerId goes out as userId and targetId as classId; the signed-in user supplies only the
     * school.
     */
    fun loadNoticeDetail(noticeId: String?, recordType: Int, ownerId: String?, targetId: String?) {
        val request = NoticeRequest()
        request.id = noticeId
        request.noticeId = noticeId
        request.recordType = recordType
        request.userId = ownerId
        request.classId = targetId
        request.schoolId = user?.orgId
        request.termId = term?.id
        model.api.loadSingleNotice(request)
                .compose(SchedulerUtils.switchSchedulers())
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<NoticeBean>>(view.context, LoadingDialog()) {
                    override fun onNext(bean: BaseBean<NoticeBean>) {
                        super.onNext(bean)
                        // Any unsuccessful response becomes null for the view, with no message
                        // shown, so the view can't tell a deleted notice from another failure.
                        view.showNotice(if (bean.isSuccessful) bean.target else null)
                    }
                })
    }

    /** Deletes the notice (the detail's delete action); the list then drops its row. */
    fun markNoticeRead(noticeId: String?) {
        // Unlike loadNoticeDetail, which takes the owner from its caller, this uses the signed-in
        // user.
        val request = NoticeRequest()
        request.id = noticeId
        request.noticeId = noticeId
        request.userId = user?.userId
        request.schoolId = user?.orgId
        model.api.deleteNotice(request)
                .compose(SchedulerUtils.switchSchedulers())
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onNext(bean: BaseBean<String>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            // Success calls onNoticesEmpty; only a failure shows the server
                            // message.
                            view.onNoticesEmpty()
                        } else {
                            bean.showMessage()
                        }
                    }
                })
    }
}
