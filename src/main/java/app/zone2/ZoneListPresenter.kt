/*
 * Loads pages of zone posts for a set of classes and sends like or collect actions, both through
 * ZoneDataLoader with a loading dialog. The view should set refreshLayout so the pull-down and
 * pull-up indicators can be stopped. loadZones stops them when the class list is empty, when the
 * stream completes, and on an error by calling onComplete itself. User and school ids come from
 * the user cached when the presenter is created.
 */
package app.zone2

import app.zone.ZoneListView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import zonedata.ZoneDataLoader

class ZoneListPresenter : BasePresenter<ZoneListView>() {
    val model by lazy { ZoneDataLoader() }

    /**
     * While this is null, every indicator call is skipped.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    private var user = Commons.getInstance().userBean

    /**
     * Fills the ids into the caller's request. Only a successful response tells the view which
     * item and action to apply; a failed response gets no handling here.
     */
    fun submitAction(request: ZoneRequest) {
        request.userId = user?.userId
        request.schoolId = user?.orgId
        model.likeOrCollect(request)
                .`as`(view.bindAutoDispose())
                .subscribe(
                        object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {

                            override fun onNext(bean: BaseBean<String>) {
                                super.onNext(bean)

                                if (bean.isSuccessful) {
                                    view.executeAction(request.id, request.actionType,request.excuteType)
                                }
                            }
                        }
                )
    }

    fun loadZones(classIds: List<String>?, termYear: String?, page: Int) {
        // No request is made, so the refresh indicators are stopped here.
        if (classIds.isNullOrEmpty()) {
            refreshLayout?.setPullUpRefreshing(false)
            refreshLayout?.setRefreshing(false)
            return
        }
        val request = ZoneRequest()
        request.schoolId = user?.orgId
        request.userId = user?.userId
        request.classIds = classIds
        request.termYearStr = termYear
        // The page number is used as given; the presenter keeps no paging state, so the caller
        // must track the page.
        request.pagerInfo = PagerInfo(page)

        model.fetchZoneWithAwards(request)
                .`as`(view.bindAutoDispose())
                .subscribe(
                        object : ApiObserver<BaseBean<List<ZoneBean>>>(view.context, LoadingDialog()) {

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                // An error ends the stream without onComplete, so it is called
                                // here to reset the refresh indicators.
                                onComplete()
                            }

                            override fun onNext(bean: BaseBean<List<ZoneBean>>) {
                                super.onNext(bean)

                                // An unsuccessful response only shows its message and leaves the
                                // view's current zones as they are.
                                if (bean.isSuccessful) {
                                    view.showZones(bean.target)
                                } else {
                                    bean.showMessage()
                                }
                            }

                            // Stops both indicators, whichever refresh started the load.
                            override fun onComplete() {
                                super.onComplete()
                                refreshLayout?.setPullUpRefreshing(false)
                                refreshLayout?.setRefreshing(false)
                            }
                        }
                )
    }
}
