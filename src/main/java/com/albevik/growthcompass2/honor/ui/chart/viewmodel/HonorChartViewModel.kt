/*
 * Loads honor-award settings and chart data for one school and hands them to the UI through
 * SingleLiveData holders. loadAwardCache derives a permission flag, an audit mode and a category
 * list from one cached response. loadChart requests chart data for a term and a student. Both read
 * the user and school that are captured from Commons when the view model is created, so later
 * changes to those shared values are not seen here.
 */
package com.albevik.growthcompass2.honor.ui.chart.viewmodel

import android.app.Application
import app.honor.HonorChartRepository
import app.data.remote.SchoolDataRepository
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.AwardChartBean
import exception.ApiException

class HonorChartViewModel(application: Application) : BaseViewModel(application) {
    var user: UserBean? = Commons.instance.userBean
        private set
    /**
     * May be null when Commons holds no school; requests then carry a null school id.
     */
    private var school: SchoolEntity? = Commons.instance.getSchoolEntity()

    private val permissionFlag = SingleLiveData<Boolean>()
    private val auditModeLiveData = SingleLiveData<Int>()
    private val chartLiveData = SingleLiveData<AwardChartBean>()
    private val categoryLiveData = SingleLiveData<List<AwardCategory>>()


    private val service by lazy {
        HonorChartRepository()
    }

    fun getHasAwardPermission(): SingleLiveData<Boolean> {
        return permissionFlag
    }

    fun getAuditMode(): SingleLiveData<Int> {
        return auditModeLiveData
    }

    /**
     * Reads the last posted category list synchronously and returns a new empty list when nothing
     * has arrived yet or the list is empty, so it is only meaningful after loadAwardCache has
     * delivered.
     */
    fun getCategoryList(): ArrayList<AwardCategory> {
        val result = categoryLiveData.value
        return if (result.isNullOrEmpty()) {
            ArrayList()
        } else {
            result as ArrayList<AwardCategory>
        }
    }

    fun getChartData(): SingleLiveData<AwardChartBean> {
        return chartLiveData
    }

    fun loadAwardCache() {
        // Errors are only logged, so none of the three holders is updated on failure.
        SchoolDataRepository().loadAwardCache(school?.schoolId, 1)
            .subscribe(object : LifecyclerSubscriber<AwardCacheEntity>(lifecycle){
                override fun onNext( result: AwardCacheEntity ) {
                    super.onNext(result)
                    // find returns the first match or null, so the flag is true only when some
                    // entry has awardPermissionType 1 together with awradPermissionStatus 2.
                    val myAudit = result.permissionList.find {
                        it.awardPermissionType == 1 && it.awradPermissionStatus == 2
                    }
                    // The first entry with type 2 supplies the audit mode, whatever its status;
                    // with no such entry, null is posted.
                    val audit = result.permissionList.find {
                        it.awardPermissionType == 2
                    }

                    // Example: entries {type 1, status 1} and {type 2, createAuditMode 3} post
                    // false and 3.
                    permissionFlag.postValue(myAudit != null)
                    auditModeLiveData.postValue(audit?.createAuditMode)
                    categoryLiveData.postValue(result.categoryList)

                }

                override fun handleError(e: ApiException?) {
                    LogUtils.e("*********=======>" + e?.message)
                }

            })
    }

    fun loadChart(scopeId: String?,studentId: String?) {
        val request = AwardRequest()
        request.schoolId = school?.schoolId
        request.termId = scopeId
        request.studentId = studentId
        // The term is looked up by scopeId; without a match, termYear and termType stay unset and
        // only the ids are sent.
        val termEntity = Commons.instance.getTermEntity(scopeId)
        if (termEntity != null) {
            request.termYear = termEntity.termYear
            request.termType = termEntity.termType
        }
        service.loadAwardChart(request)
            .subscribe(object : LifecyclerSubscriber<BaseBean<AwardChartBean>>(lifecycle) {
                override fun onNext( result: BaseBean<AwardChartBean>) {
                    super.onNext(result)
                    // The target is posted before the success check, so observers receive it for
                    // failed responses too, while the message is shown.
                    chartLiveData.postValue(result.target)
                    if (!result.isSuccessful) {
                        result.showMessage()
                    }
                }

                override fun handleError(e: ApiException?) {
                    // Request errors show a toast and post nothing to chartLiveData.
                    ToastUtils.showShort(e?.message)
                }
            })
    }
}
