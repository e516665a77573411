/*
 * Each call builds a NoticeRequest from the signed-in user, the term and a page index, sends it
 * through SettingModel's api, and hands the list to NoticeListView. The caller may set
 * refreshLayout. Whether the request succeeds or fails, both its pull-down and pull-up indicators
 * are then turned off. No loading dialog is used.
 */
package listpresenter

import app.setting.SettingModel
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import exception.ApiException
import listview.NoticeListView
import observer.ApiObserver

/**
 * Loads the notices sent to the signed-in user (a page at a time) for the notice list.
 */
class NoticeListPresenter : BasePresenter<NoticeListView>() {
    private val model by lazy { SettingModel() }

    /**
     * Optional; when it is null, resetting the indicators is skipped.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    /**
     * Read once, when the presenter is created, and shared by every page request.
     */
    val user = Commons.getInstance().userBean
    private val term = Commons.getInstance().getTermEntity()

    fun loadNotices(pageIndex: Int) {
        val request = NoticeRequest()
        request.schoolId = user?.orgId
        request.termId = term?.id
        request.userId = user?.userId
        // With no signed-in user, userType is sent as 0.
        request.userType = user?.userType ?: 0
        request.classId = user?.classId
        request.pagerInfo = PagerInfo(pageIndex)
        model.api.loadNoticeList(request)
                .compose(SchedulerUtils.switchSchedulers())
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<NoticeBean>>>(view.context) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // RxJava doesn't call onComplete after onError, so it is called here to
                        // stop the refresh indicators after the error toast.
                        onComplete()
                    }

                    override fun onNext(bean: BaseBean<List<NoticeBean>>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            // bean.target may be null; it goes to the view unchanged.
                            view.showNotices(bean.target)
                        } else {
                            bean.showMessage()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        refreshLayout?.setRefreshing(false)
                        refreshLayout?.setPullUpRefreshing(false)
                    }
                })
    }
}
