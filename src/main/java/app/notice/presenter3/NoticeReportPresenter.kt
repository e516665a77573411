/*
 * Presenter that loads the read reports for one notice and passes the list to the
 * NoticeReportView, or shows the response's message when it is unsuccessful.
 */
package app.notice.presenter3

import app.notice.repo.NoticeReportRepository
import observer.ApiObserver
import app.report.view2.NoticeReportView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.notice.bean.NoticeReportBean

class NoticeReportPresenter : BasePresenter<NoticeReportView>() {

    private val model = NoticeReportRepository()
    private var user: UserBean? = Commons.getInstance().userBean
    /**
     * Like user, the term id is read once when the presenter is created, so this presenter does
     * not see a term chosen later.
     */
    private var termId: String? = Commons.getInstance().getTermId()


    fun loadNoticeReports(noticeId: String?, orgId: String?, userType: Int, readStatus: Int) {
        // Two org ids are sent: the logged-in user's own and the orgId passed by the caller.
        model.loadReadReport(noticeId, user?.orgId, termId, orgId, userType, readStatus)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<NoticeReportBean>>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<List<NoticeReportBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showNoticeReports(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

}
