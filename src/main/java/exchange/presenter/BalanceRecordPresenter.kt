/*
 * Loads a student's balance records in two chained steps. It first resolves a UserEntity, which is
 * cached after the first successful load. It then builds an ExchangeRequest from that entity and
 * the current term and queries ExchangeService through flatMap. The user and the term are read
 * from Commons when the presenter is built. An optional SwipeRefreshLayout set through
 * setRefreshLayout has its indicators cleared when the request completes or fails.
 */
package exchange.presenter

import app.data.remote.SchoolDataRepository
import app.exchange.ExchangeService
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest
import exchange.BalanceRecordView
import io.reactivex.Observable

/**
 * 兑换本
 */
class BalanceRecordPresenter: BasePresenter<BalanceRecordView>() {

    /**
     * Stays null until setRefreshLayout is called. While it is null, every refresh call below does
     * nothing.
     */
    private var refreshLayout:SwipeRefreshLayout?=null
    var userEntity:UserEntity?=null
    var model= ExchangeService()
    //用户
    var user:UserBean?=Commons.getInstance().userBean
    //学期信息
    var term:TermEntity?=Commons.getInstance().termEntity

    /**
     * When userEntity is already set, it is emitted directly. The cache ignores studentId, so
     * later calls get the same entity whatever id is passed. Otherwise the entity is loaded by
     * studentId, or by the user's jzglxx when studentId is null, and stored only if the response
     * succeeded.
     */
    fun loadUser(studentId:String?):Observable<UserEntity>{
        return if (userEntity==null){
            SchoolDataRepository().loadUserEntityById(studentId?:user?.jzglxx,2,true).map {
                if (it.isSuccessful){
                    userEntity= it.target
                }
                it.target
            }
        }else Observable.just(userEntity)
    }
    fun loadRecords(studentId: String?, pageNum:Int) {
        loadUser(studentId).flatMap {
            val exchangeRequest= ExchangeRequest()
            exchangeRequest.termId= term?.id
            // An explicit studentId wins over the loaded entity's userId. The student code,
            // however, always comes from the entity's userName.
            exchangeRequest.studentId=studentId?:it.userId
            exchangeRequest.schoolId=user?.orgId
            exchangeRequest.beginTime=term?.beginTime
            exchangeRequest.endTime=term?.endTime
            exchangeRequest.termYearStr=term?.termYear
            exchangeRequest.termType= term?.termType ?: 1
            exchangeRequest.studentCode=it.userName

            val pagerInfo=PagerInfo()
            pagerInfo.pageIndex=pageNum
            // The page size is fixed at 9999, so the page index is the only paging input the
            // caller controls.
            pagerInfo.pageSize=9999
            exchangeRequest.pagerInfo=pagerInfo
            model.queryBalanceRecords(exchangeRequest)
        }.`as`(view!!.bindAutoDispose()).subscribe(object :ApiObserver<BaseBean<MutableList<BlanceRecordBean>>>(view?.context, LoadingDialog()){
            override fun onStart() {
                super.onStart()
                if (refreshLayout!=null && refreshLayout!!.isRefreshing && pageNum==1){
                    refreshLayout?.setRefreshing(true)
                }
            }

            // Shows the exception as a toast instead of calling super. It then calls onComplete so
            // the refresh indicators still stop.
            override fun onError(e: ApiException?) {
                ToastUtils.showShort(e.toString())
                onComplete()
            }

            override fun onNext(t: BaseBean<MutableList<BlanceRecordBean>>) {
                if (t.isSuccessful){
                    view?.showRecords(t.target)
                }else{
                    t.showMessage()
                }
            }
            // Clears both the pull-down and the pull-up indicators. It does not call super.
            override fun onComplete() {
                refreshLayout?.setRefreshing(false)
                refreshLayout?.setPullUpRefreshing(false)
            }

        })

    }

    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }
}
