/*
 * Loads the activity list for the current term and organisation and publishes it through a
 * SingleLiveData. Term and user are read from Commons when the instance is created.
 * loadActiveEntities combines a cached activity list with the remote one, so each remote entry
 * takes its logo from the cache.
 */
package com.albevik.growthcompass4.report.ui.acitves

import android.app.Application
import android.util.Log
import app.data.remote.SchoolDataRepository
import app.report3.ReportAnalysisRepository
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import io.reactivex.Observable
import exception.ApiException

class EvaActivesViewModel(application: Application) : BaseViewModel(application) {
    private val apiService by lazy { ReportAnalysisRepository() }
    private var activeLiveData = SingleLiveData<List<ActiveEntity>>()
    private var term: TermEntity? = null
    private var user: UserBean? = null

    /**
     * These values are read only at construction, so later changes in Commons do not reach this
     * instance.
     */
    init {
        term = Commons.instance.termEntity
        user = Commons.instance.userBean
    }

    fun getActiveLiveData(): SingleLiveData<List<ActiveEntity>> {
        return activeLiveData
    }

    fun loadActiveEntities() {
        // zip emits only after both sources have emitted and pairs their items in order; an error
        // from either source goes to the subscriber instead.
        Observable.zip(SchoolDataRepository().loadActiveCache(user?.orgId), apiService.loadActiveEntities(3, term?.id, term?.beginTime, term?.endTime, user?.orgId)) { baseCacheBean, listBean ->
            //给活动动态设置logo
            if (baseCacheBean.isSuccessful) {
                var listCacheBean = baseCacheBean.target
                // Logos are matched by id, so an entry with no cached match gets a null logo; when
                // the cache result is not successful, the remote list is passed on without this
                // step.
                for (active in listBean) {
                    active.logo = listCacheBean.find { it.id == active.id }?.logo
                }
            }
            listBean
        }.subscribe(object :
            LifecyclerSubscriber<List<ActiveEntity>>(lifecycle) {
            override fun onNext(t: List<ActiveEntity>) {
                activeLiveData.postValue(t)
            }

            // On failure the message is only logged and nothing is posted, so observers of
            // activeLiveData receive no value.
            override fun handleError(e: ApiException) {
                super.onError(e)
                Log.e("Error", "loadActiveEntities==>" + e.message)
            }
        })
    }

}
