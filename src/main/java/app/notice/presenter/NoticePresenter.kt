/*
 * Sends notice requests through NoticeModel and passes the results to NoticeView. The user and
 * term id are added to every request, and each subscription is bound to the view's auto-dispose
 * scope with a LoadingDialog.
 */
package app.notice.presenter

import app.notice2.NoticeModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.notice.bean.NoticeBean
import notice2.NoticeView
import observer.ApiObserver

class NoticePresenter: BasePresenter<NoticeView>() {
    var model: NoticeModel = NoticeModel()
    var user : UserBean? = null
    var termId: String? = null

    /**
     * Both values are read once, at construction, so they are not re-read before each request.
     */
    init {
        user = Commons.instance.getUserBean()
        termId = Commons.instance.getTermId()
    }

    /**
     * On success the view's onNoticesEmpty runs; the server message is shown whether the call
     * succeeded or not.
     */
    fun markNoticeRead(noticeId: String?) {
        model.deleteNotice(noticeId, user?.getOrgId(), termId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if(t.isSuccessful) {
                        view.onNoticesEmpty()
                    }
                    t.showMessage()
                }
            })
    }

    /**
     * The caller's orgId is sent next to the user's own org id. A failed response shows its
     * message and leaves the view unchanged.
     */
    fun loadNoticeDetail(noticeId: String?, recordType: Int, readUserId: String?, orgId: String?) {
        this.model.loadNoticeInfo(noticeId, user?.getOrgId(), termId, recordType, readUserId, orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<NoticeBean>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<NoticeBean>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showNotice(t.target)
                    }else t.showMessage()
                }
            })
    }
}
