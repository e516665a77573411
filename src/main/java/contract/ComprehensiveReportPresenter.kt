/*
 * Serves the two lists of the message screen, evaluation messages and interactive messages, both
 * filtered by the signed-in user and the current term read from Commons at call time. Each load
 * goes through MessageModel and is bound to the view's lifecycle. A successful answer goes to the
 * view as is, even when its list is null. Any other answer shows the server's own message. When a
 * load ends, by completion or by error, the pull-down and pull-up indicators of the optional
 * SwipeRefreshLayout are stopped.
 */
package contract

import app.message2.MessageModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean
import com.albevik.growthcompass4.message.bean.MessageRequest
import exception.ApiException
import observer.ApiObserver

/**
 * Loads the message lists of CommonMessageFragment for the signed-in teacher and the current term,
 * and stops the refresh indicators when a load ends.
 */
class ComprehensiveReportPresenter : BasePresenter<TeacherReportView>() {
    /**
     * Created on the first load and then shared by both loads.
     */
    private val model by lazy { MessageModel() }

    /**
     * May stay null; then nothing is stopped when a load ends.
     */
    private var refreshLayout: SwipeRefreshLayout? = null

    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }

    /**
     * Stops both indicators, because a load may have been started by either gesture.
     */
    private fun stopRefreshing() {
        refreshLayout?.setPullUpRefreshing(false)
        refreshLayout?.setRefreshing(false)
    }

    /** The evaluation messages come as one list, so page only tells the view to replace or append. */
    fun loadCommonMessages(page: Int) {
        // A missing user or term sends null for each of its fields; a missing term sends termType
        // 1.
        val user = Commons.getInstance().userBean
        val term = Commons.getInstance().termEntity
        model.loadCommonMessages(
            user?.schoolCode, user?.orgId, term?.termYear, term?.endTime, term?.id,
            term?.termType ?: 1, user?.userId
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<MessageCommonBean>>>(view.context, LoadingDialog()) {
                // A successful bean's target goes to the view even when it is null; otherwise the
                // view is not touched and the bean shows its own message.
                override fun onNext(bean: BaseBean<List<MessageCommonBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showCommonMessages(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                // Stops the indicators on failure too, so they never keep spinning after a load
                // has failed.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    stopRefreshing()
                }

                override fun onComplete() {
                    super.onComplete()
                    stopRefreshing()
                }
            })
    }

    /**
     * Unlike the evaluation list, the page number is sent in PagerInfo, so each call fetches one
     * page of interactive messages.
     */
    fun loadInteractiveMessages(page: Int) {
        val user = Commons.getInstance().userBean
        val term = Commons.getInstance().termEntity
        val request = MessageRequest()
        request.schCode = user?.schoolCode
        request.schoolId = user?.orgId
        request.teacherId = user?.userId
        request.termId = term?.id
        request.termYearStr = term?.termYear
        request.termType = term?.termType ?: 1
        request.pagerInfo = PagerInfo(page)
        model.loadInteractiveMessages(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<MessageInteractiveBean>>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<List<MessageInteractiveBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showInteractiveMessages(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    stopRefreshing()
                }

                override fun onComplete() {
                    super.onComplete()
                    stopRefreshing()
                }
            })
    }
}
