/*
 * Drives the award screen: each load method builds a request, subscribes to a repository stream
 * through the view's bindAutoDispose converter, and passes successful results to the matching
 * AwardView callback. Failed responses show their own message instead. User and school data are
 * read once from the Commons singleton when the presenter is created. Only loadAwards uses
 * refreshLayout, and the caller must assign it beforehand for the spinner to be shown and cleared.
 */
package app.honor.presenter

import app.award.AwardApiRepository
import app.award3.AwardRepository
import exception.ApiException
import app.honor.view.AwardView
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean

class AwardPresenter : BasePresenter<AwardView>() {
    /**
     * Optional pull-to-refresh widget; when it is null, loadAwards skips all spinner handling.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Built on first access and then shared by loadPromotedAwards and loadAwards; loadCategories
     * and loadLevels create a new AwardApiRepository on each call.
     */
    private val model by lazy {
        AwardRepository()
    }
    /**
     * Its orgId is the school key for categories, levels and promoted awards. If no user is
     * stored, those requests carry a null id.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
        private set
    /**
     * Used only by loadAwards, which takes its schoolId from here rather than from userBean.
     */
    private var schoolEntity: SchoolEntity? = Commons.getInstance().getSchoolEntity()

    /**
     * 获取奖项或者荣誉
     */
    fun loadCategories() {
        AwardApiRepository().getAwardCategories(userBean?.orgId,1)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AwardCategory>>>(view.context) {

                override fun onNext(bean: BaseBean<List<AwardCategory>>) {
                    super.onNext(bean)
                    // A delivered response can still be a failure; only isSuccessful ones reach
                    // the view.
                    if (bean.isSuccessful) {
                        view.showCategories(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * 获取晋级提醒
     */
    fun loadPromotedAwards(termId: String?,studentId: String?,levelId: String?, categoryId : String?){
        val request = AwardRequest()
        request.studentId = studentId
        request.termId = termId
        request.schoolId  = userBean ?.orgId
        request.levelId = levelId
        request.categoryId = categoryId
        // Unlike loadCategories, this call and loadLevels pass a LoadingDialog to the observer.
        model.loadPrizeTip(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AwardPromotedBean>>>(view.context, LoadingDialog()) {

                override fun onNext(bean: BaseBean<List<AwardPromotedBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPromotedAwards(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * 获取荣誉等级
     */
    fun loadLevels() {
        AwardApiRepository().getAwardLevels(userBean?.orgId,1)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AwardLevel>>>(view.context,LoadingDialog()) {

                override fun onNext(bean: BaseBean<List<AwardLevel>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showLevels(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * 加载荣誉数据
     */
    fun loadAwards(
        termId : String?,
        termYear: String?,
        termType: Int,
        orgId: String?,
        categoryId: String?,
        memberId: String?,
        levelId: String?,
        createUserId: String?,
        page : Int
    ) {
        // memberType, awardType and audit are fixed; only the filters passed in and the page vary.
        // Example: page 2 sends pageIndex 2 and does not turn on the top spinner in onStart.
        val request = AwardRequest()
        request.schoolId = schoolEntity?.schoolId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType
        request.orgId = orgId
        request.categoryId = categoryId
        request.memberType = 1
        request.awardType = 1
        request.memberId = memberId
        request.createUserId = createUserId
        request.audit = 2
        val pagerInfo = PagerInfo()
        pagerInfo.pageIndex = page
        request.pagerInfo = pagerInfo
        model.loadAwardDetails(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AwardBean>>>(view.context) {
                // Reuses onComplete on the API error path, so both refresh indicators are cleared
                // when the request fails too.
                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    onComplete()
                }

                override fun onNext(bean: BaseBean<List<AwardBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showAwards(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Clears both the top and pull-up indicators, whichever page was loaded.
                    refreshLayout?.run {
                        refreshLayout?.isRefreshing = false
                        refreshLayout?.isPullUpRefreshing = false
                    }
                }

                override fun onStart() {
                    super.onStart()
                    refreshLayout?.let {
                        // Only a first-page load turns on the top spinner, and only if a pull
                        // gesture has not already started it.
                        if (page == 1 && !it.isRefreshing) {
                            it.isRefreshing = true
                        }
                    }
                }
            })
    }

}
