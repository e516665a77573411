/*
 * Loads the class growth-tree bean for a term, attaches the school's active cache list to it and
 * hands it to the view. The first call zips the class request with the active-cache request and
 * stores the cache in activeList. Later calls reuse that stored list and map only the class
 * result. A failed result or an error becomes an empty CompositeClassBean, so the view is called
 * in every case.
 */
package home3

import app.data.remote.SchoolDataRepository
import app.home2.HomeModel
import observer.ApiObserver
import app.view.CompositeClassView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.grwothcompass4.home.bean.CompositeClassBean
import io.reactivex.Observable

class CompositeClassPresenter : BasePresenter<CompositeClassView>() {

    val model by lazy {
        HomeModel()
    }
    /**
     * Read once when the presenter is created; every request takes orgId and schoolCode from it.
     */
    var user = Commons.getInstance().getUserBean()
    /**
     * Kept across calls; every bean gets this same list instance rather than a copy.
     */
    var activeList = mutableListOf<ActiveCacheEntity?>()

    /*获取班级成长树*/
    fun loadCompositeClasses(
        termId: String?,
        termType: Int,
        termYear: String?,
        beginTime: String?
    ) {

        // the active list is loaded only once and reused afterwards
        val observable = if (activeList.isEmpty()) {
            val n1 = model.loadCompositeClass(
                user?.orgId,
                user?.schoolCode,
                termId,
                termType,
                termYear,
                beginTime
            )
            val n2 = SchoolDataRepository()
                .loadActiveCache(user?.orgId)
            // zip emits only after both requests have emitted. If the cache target is empty,
            // activeList stays empty and the next call requests the cache again.
            Observable.zip(n1, n2) { t, u ->
                val classBean = if (t.isSuccessful) {
                    t.target
                } else {
                    CompositeClassBean()
                }
                activeList.clear()
                activeList.addAll(u.target)
                classBean.activeList = activeList
                classBean
            }
        } else {
            model.loadCompositeClass(
                user?.orgId,
                user?.schoolCode,
                termId,
                termType,
                termYear,
                beginTime
            ).map {
                val bean = if (it.isSuccessful) {
                    it.target
                } else {
                    CompositeClassBean()
                }
                bean.activeList = activeList
                bean
            }

        }

        observable
            .onErrorReturn {
                CompositeClassBean()
            }
            .`as`(view.bindAutoDispose())
            .subscribe(object :  ApiObserver<CompositeClassBean>(view.context){
                override fun onNext(t: CompositeClassBean) {
                    super.onNext(t)
                    view.showCompositeClass(t,beginTime)
                }
            })
    }
}
