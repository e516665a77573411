/*
 * Fetches rankings, rank frequency periods and growth systems for the signed-in user's school and
 * forwards each result to a RankView. Each call builds its query, binds the stream to the view's
 * auto-dispose lifecycle and subscribes an ApiObserver with a loading dialog. loadRankDatas
 * implements RankDataSource, lets selectRankRequest pick the repository query by rank type, and
 * clears the optional refresh layout when the call ends.
 */
package app.rank

import android.util.Log
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.RankRoot
import home.rank.RankRepository
import rank.RankDataSource
import rank.RankView

class RankPresenter: BasePresenter<RankView>(), RankDataSource{
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * The repository is created on first use and then shared by every load method.
     */
    val model: RankRepository by lazy {
        RankRepository()
    }
    /**
     * The user is read from Commons once at construction, and its orgId is sent as the school id
     * in all three queries.
     */
    var user: UserBean? = Commons.instance.userBean

    /*-加载排名-*/
    override fun loadRankDatas(
        rankType: Int,
        orgId: String?,
        growthId: String?,
        weekSetId: String?,
        startDate: String?,
        endDate: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        page: Int,
        isRefresh: Boolean
    ) {

        val request = HomeRequest()
        // schoolId always comes from the user, while orgId is the caller's value, so the two can
        // differ.
        request.schoolId = user?.orgId
        request.growthStarsMemberType = rankType
        request.orgId = orgId
        request.growthId = growthId
        request.weekSetId = weekSetId
        request.startDate = startDate
        request.endDate = endDate
        request.termYear = termYear
        request.termType = termType
        request.xqId = termId
        request.pagerInfo = PagerInfo().apply {
            // A refresh asks for page 1 with up to 9999 rows; otherwise the given page is fetched
            // 100 rows at a time, so page 3 gives pageIndex 3 and pageSize 100.
            this.pageIndex = if(isRefresh) 1 else page
            this.pageSize = if(isRefresh) 9999 else 100
        }
        selectRankRequest(request, rankType).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<RankRoot>>>(view.context,LoadingDialog()){
            override fun onError(e: ApiException?) {
                super.onError(e)
                Log.e("error",e?.message.toString())
                // The error path goes through onComplete so both refresh indicators are reset
                // after a failure.
                onComplete()
            }
            override fun onNext(bean: BaseBean<List<RankRoot>>) {
                super.onNext(bean)
                if (bean.isSuccessful) {
                    // orgId and isRefresh are passed back with the rows so the view can tell which
                    // organisation and which kind of load they belong to.
                    view.showRanks(bean.target,orgId,isRefresh)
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

    /*-查询规则周期-*/
    fun loadRankFrequency(rankType:Int, termId:String?){
        model.loadRankFrequency(user?.orgId, termId, rankType).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<RankFrequencyEntity>>>(view.context,LoadingDialog()){
                override fun onNext(bean: BaseBean<List<RankFrequencyEntity>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showRankFrequencies(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun loadGrowthSystems(rankType:Int){
        // rankType 1 is sent as 2 and any other value as 3.
        model.loadGrowthSystems(user?.orgId, if(rankType == 1) 2 else 3)
            .`as`(view.bindAutoDispose())
            .subscribe(object: ApiObserver<List<GrowthSystemEntity>>(view.context,LoadingDialog()){
                override fun onNext(list: List<GrowthSystemEntity>) {
                    super.onNext(list)
                    // This observer gets a plain list with no success flag; an empty list shows a
                    // toast and is still passed to the view.
                    if(list.isEmpty()) {
                        ToastUtils.showShort("没有更多数据!")
                    }
                    view.showGrowthSystems(list)
                }
            })
    }

    /*-查询排名-*/
    fun selectRankRequest(request: HomeRequest, showType: Int) =
        if(showType == 1){
            model.loadRankWithStudents(request)
        } else{
            model.loadSortedRankDatas(request)
        }

}
