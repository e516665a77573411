/*
 * Loads the current user's award cache from the school repository and republishes it as a single
 * event through awardLiveData. The user and school are read once from the shared Commons singleton
 * at construction, so loadAwards always uses the session that existed when the view model was
 * created. Each emitted entity is posted to the LiveData, while errors are only logged.
 */
package com.albevik.growthcompass2.honor.ui.manage.viewmodel

import android.app.Application

import com.banzhi.lib.utils.LogUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber

import app.data.remote.SchoolDataRepository

import exception.ApiException

class AwardManageViewModel(application: Application) : BaseViewModel(application) {
    val awardLiveData = SingleLiveData<AwardCacheEntity>()
    val model by lazy {
        SchoolDataRepository()
    }

    var user: UserBean?=null
        private set
    private var school: SchoolEntity? =null

    init {
        user=Commons.getInstance().userBean
        school=Commons.getInstance().getSchoolEntity()
    }

    fun loadAwards(){
        val schoolId=school?.schoolId
        val userId=user?.userId
        val schoolCode=school?.schoolCode
        val termId=0
        // The term id passed is 0, userType falls back to 1 when the user or its type is null, and
        // a missing school or user passes null ids and code to the repository.
        model.loadAwardCacheForUser(schoolId,termId,userId,schoolCode,user?.userType?:1)
            .subscribe(object : LifecyclerSubscriber<AwardCacheEntity>(lifecycle){
                override fun handleError(e: ApiException?) {
                   LogUtils.e(e?.message.toString())
                }

                override fun onNext(entity: AwardCacheEntity) {
                    super.onNext(entity)
                    // postValue lets the emission arrive on any thread; observers receive it on
                    // the main thread.
                    awardLiveData.postValue(entity)
                }

            })
    }


}
