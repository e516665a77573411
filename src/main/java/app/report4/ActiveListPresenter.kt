/*
 * Loads the activity list for the current school and term, then shows it in the view. The
 * activity-cache request and the activity request run together through zip. Each cached logo is
 * copied onto the activity with the same id, and the merged list goes to the view as a mutable
 * list. The user and term are read from Commons only once, at construction, so later changes there
 * are not seen unless these fields are reassigned.
 */
package app.report4

import android.util.Log
import app.data.remote.SchoolDataRepository
import exception.ApiException
import observer.ApiObserver
import report4.ActiveListView
import app.report3.ReportAnalysisRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import io.reactivex.Observable

class ActiveListPresenter : BasePresenter<ActiveListView>() {
    /**
     * lazy实现模型
     */
    private val model by lazy {
        ReportAnalysisRepository()
    }

    var termEntity: TermEntity? = null
    var userBean: UserBean? = null

    init {
        termEntity = Commons.instance.termEntity
        userBean = Commons.instance.userBean
    }

    /**
     * Logos are copied only when the cache call succeeded; on failure the activities are returned
     * untouched. An activity with no cached entry of the same id gets a null logo, which replaces
     * any logo it had before.
     */
    private fun mergeActiveLogos(
        t1: BaseBean<List<ActiveCacheEntity>>,
        t2: List<ActiveEntity>
    ): List<ActiveEntity> {
        if (t1.isSuccessful) {
            val array = t1.target
            t2.forEach { it ->
                it.logo = array.find { item -> item.id == it.id }?.logo
            }
        }
        return t2
    }

    fun loadActiveEntities() {
        // zip combines only after both sources emit. An error from either source goes to onError,
        // which logs it, and no list is shown.
        Observable.zip(
            SchoolDataRepository().loadActiveCache(userBean?.orgId),
            model.loadActiveEntities(
                type = 2,
                termId = termEntity?.id,
                beginTime = termEntity?.beginTime,
                endTime = termEntity?.endTime,
                schoolId = userBean?.orgId
            )
        ) { a1, a2 ->
            mergeActiveLogos(a1, a2)
        }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<ActiveEntity>>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("Error", "loadActiveEntities==>" + e?.message)
                }

                override fun onNext(list: List<ActiveEntity>) {
                    super.onNext(list)
                    view.showActives(list.toMutableList())
                }
            })
    }
}
