/*
 * Builds one homework query from the arguments and sends it through ApiModel, filling a missing
 * student or class from the signed-in user. A successful reply's list goes to the view; otherwise
 * the reply shows its own message. Call bindRefreshLayout before loading, because every later load
 * stops the refresh indicators of the layout it stored.
 */
package presenter

import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import base2.ApiModel
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import exception.ApiException
import observer.ApiObserver

/**
 * Loads a student's homework of a class and term between two dates, a page at a time; with no
 * student given, the signed-in user's. Stops the refresh indicators when a load ends.
 */
class HomeworkListByParentPresenter : BasePresenter<ComprehensiveReportPresenter>() {
    private val model = ApiModel()
    /**
     * Stays null until bindRefreshLayout is called, so a load started without it stops no
     * indicators.
     */
    private var refreshLayout: SwipeRefreshLayout? = null

    fun bindRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }

    fun loadHomeworkList(studentId: String?, classId: String?, termId: String?, beginTime: String?, endTime: String?, page: Int) {
        val user = Commons.getInstance().userBean
        val request = HomeworkRequest()
        // A given student wins. A null one falls back to the signed-in user's id, and with no user
        // the field stays null.
        request.XSId = studentId ?: user?.userId
        request.BJId = classId ?: user?.classId
        request.SSXQ = termId
        request.SSXX = user?.orgId
        request.BeginTime = beginTime
        // An end day D is sent as "D 23:59:59", so records from any time on that day fall inside
        // the range.
        request.EndTime = if (endTime == null) null else "$endTime 23:59:59"
        request.pagerInfo = PagerInfo(page)
        model.api.getHomeworkList(request).compose(SchedulerUtils.switchSchedulers())
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<HomeworkParentInfo>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<HomeworkParentInfo>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showHomeworkList(t.target)
                    } else {
                        t.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // Runs the normal ending so the spinner and the pull-up indicator also stop
                    // when the request fails.
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.setRefreshing(false)
                    refreshLayout?.setPullUpRefreshing(false)
                }
            })
    }
}
