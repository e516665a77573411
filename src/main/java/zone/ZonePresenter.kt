/*
 * Drives the zone list. It loads paged daily records, likes or collects items, and deletes
 * records, reporting each result to ZoneView. Every call subscribes an ApiObserver with a
 * LoadingDialog, bound to the view's auto-dispose scope. View callbacks run only when the reply
 * isSuccessful. An optional refreshLayout, set from outside, has its indicators reset once a page
 * load ends.
 */
package zone

import app.signature.LoadingDialog
import app.zone5.ZoneRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.zone.bean.DailyBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import exception.ApiException
import observer.ApiObserver
import contract.ZoneView
import zonedata.ZoneDataLoader

class ZonePresenter : BasePresenter<ZoneView>() {

    val zoneModel: ZoneRepository by lazy {
        ZoneRepository()
    }

    /**
     * Cached from Commons when the presenter is created.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean

    private  var termEntity: TermEntity? = Commons.getInstance().termEntity

    /**
     * When this is null, the refresh reset in loadZonePage is skipped.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    /**
     * @param request ZoneRequest
     */
    fun saveZone(request: ZoneRequest) {
        // Overwrites any userId or schoolId the caller already set on the request.
        request.userId = userBean?.userId
        request.schoolId = userBean?.orgId
        // Uses a new ZoneDataLoader for each call instead of zoneModel.
        ZoneDataLoader().likeOrCollect(request).`as`(view.bindAutoDispose()).subscribe(object: ApiObserver<BaseBean<String>>(view.context, LoadingDialog()){

            override fun onNext(bean: BaseBean<String>) {
                super.onNext(bean)
                if (bean.isSuccessful){
                    // Reports the request's id, so the view learns which item changed.
                    view.onZoneSaved(request.id)
                }
            }
        })

    }

    /**
     * @param id String?
     * @param classIds MutableList<String?>?
     * @param userId String?
     * @param userName String
     */
    fun addClassMember(id: String?, classIds: List<String>?, userId: String?, userName: String?) {
        // Calls deleteDailyRecord and reports the id to onDeleteSuccess only on success.
        zoneModel.deleteDailyRecord(id, userId, userName, classIds)
                .`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onNext(bean: BaseBean<String>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            view.onDeleteSuccess(id)
                        }
                    }
                })

    }

    /**
     * 获取日志列表
     * @param userId 用户ID
     * @param page 页码
     */
    fun loadZonePage(userId: String?, page: Int) {
        val request = ZoneRequest()
        request.userId = userId
        // The term year may be null if no term is cached.
        request.setTermYearStr(termEntity?.termYear)
        request.setSchCode(userBean?.schoolCode)
        // Only the page number is passed; any other paging values come from PagerInfo itself.
        request.setPagerInfo(PagerInfo(page))
        zoneModel.loadDailyRecords(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<DailyBean>>>(view.context, LoadingDialog()) {
                    override fun onNext(bean: BaseBean<List<DailyBean>>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            // On success the whole target list is handed over, and the view
                            // decides whether to replace or append.
                            view.showDailyList(bean.target)
                        }
                    }

                    override fun onError(ex: ApiException?) {
                        super.onError(ex)
                        // Routing errors to onComplete stops the refresh indicators after a failed
                        // load as well.
                        onComplete()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Both the pull-up loading state and the pull-down refreshing state are
                        // cleared.
                        refreshLayout?.apply {
                            setPullUpRefreshing(false)
                            isRefreshing = false
                        }
                    }
                })
    }


}
