/*
 * Loads the cached activity list for the stored user's organisation and gives it to
 * ActiveCacheView. The request is bound to the view's auto-dispose scope. The observer sends a
 * successful result's target to the view; a failed response shows its own message instead.
 */
package app.growthchart.presenter

import observer.ApiObserver
import app.data.remote.SchoolDataRepository
import app.growthchart.ActiveCacheView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean

class ActiveCachePresenter : BasePresenter<ActiveCacheView>() {

    /**
     * Read once when the presenter is created, so a later change of user is not seen here; if no
     * user is stored, orgId is sent as null.
     */
    private var userBean: UserBean? =Commons.instance.getUserBean()



    /**
     * @description 获取缓存活动列表
     */
    fun loadActiveCache(){
        SchoolDataRepository().loadActiveCache(userBean?.orgId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ActiveCacheEntity>>>(view.context,
                LoadingDialog()
            ){
                override fun onNext(t: BaseBean<List<ActiveCacheEntity>>) {
                    super.onNext(t)
                    if (t.isSuccessful){
                        view.showActiveCaches(t.target)
                    }else{
                        t.showMessage()
                    }
                }

            })
    }

}
