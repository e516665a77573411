/*
 * Works like the zone list presenter, but loads zones through fetchZoneWithLogos for a user id the
 * caller passes in and shows them as a tree. Like or collect actions still use the cached user's
 * ids. Refresh indicators are stopped on an empty class list, on completion and on an error, where
 * the error is also logged. The view should set refreshLayout before loading.
 */
package app.zone2

import android.util.Log
import app.zone.ZoneTreeView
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

class ZoneLogListPresenter : BasePresenter<ZoneTreeView>() {
    val model by lazy { ZoneDataLoader() }

    var refreshLayout: SwipeRefreshLayout? = null

    private var user = Commons.getInstance().userBean

    /**
     * Only a successful response makes the view apply the action; failures get no extra handling
     * here.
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

    /**
     * An empty or null class list returns early without a request.
     */
    fun loadZones(userId: String?, classIds: List<String>?, termYear: String?, page: Int) {
        if (classIds.isNullOrEmpty()) {
            // nothing to load, just stop the refresh indicators
            refreshLayout?.setPullUpRefreshing(false)
            refreshLayout?.setRefreshing(false)
            return
        }
        val request = ZoneRequest()
        request.schoolId = user?.orgId
        // The user id comes from the caller, not from the cached user, so this can load another
        // user's zones.
        request.userId = userId
        request.classIds = classIds
        request.termYearStr = termYear
        request.pagerInfo = PagerInfo(page)

        model.fetchZoneWithLogos(request)
                .`as`(view.bindAutoDispose())
                .subscribe(
                        object : ApiObserver<BaseBean<List<ZoneBean>>>(view.context, LoadingDialog()) {

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                // Errors are logged before the indicators are reset.
                                Log.e("TAG___>","${e}")
                                // Since an error skips onComplete, it is called here to stop both
                                // indicators.
                                onComplete()
                            }

                            override fun onNext(bean: BaseBean<List<ZoneBean>>) {
                                super.onNext(bean)

                                // On a failed response the message is shown and the tree is left
                                // unchanged.
                                if (bean.isSuccessful) {
                                    view.showTree(bean.target)
                                } else {
                                    bean.showMessage()
                                }
                            }

                            // Stops both indicators.
                            override fun onComplete() {
                                super.onComplete()
                                refreshLayout?.setPullUpRefreshing(false)
                                refreshLayout?.setRefreshing(false)
                            }
                        }
                )
    }
}
