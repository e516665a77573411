/*
 * Drives a parent-facing honor view through three loads, each posting to its own live data. One
 * loads award categories for member type 1, one loads promoted-award tips for a single student,
 * and one loads paged award details fixed to member type 1 and award type 1. User and school are
 * captured from Commons in init and read by the requests. The three loads are independent and may
 * be called in any order, with each result arriving asynchronously through postValue.
 */
package com.albevik.growthcompass2.honor.ui.list.viewmodel

import android.app.Application
import app.award3.AwardRepository
import app.data.remote.SchoolDataRepository
import com.banzhi.lib.utils.LogUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import exception.ApiException

class HonorParentListViewModel(application: Application) : BaseViewModel(application) {
    var promotedList =  SingleLiveData<List<AwardPromotedBean>>()
    var awardList = SingleLiveData<List<AwardBean>>()
    var categoryList=  SingleLiveData<List<AwardCategory>>()
    val apiService: AwardRepository by lazy {
        AwardRepository()
    }
    var userBean: UserBean? = null
    var schoolEntity: SchoolEntity? = null

    init {
        userBean = Commons.instance.userBean
        schoolEntity = Commons.instance.getSchoolEntity()
    }

    /**
     * A new SchoolDataRepository is created on every call instead of being held lazily like
     * apiService. The member type is fixed at 1, and failures are only logged through LogUtils.
     */
    fun loadCategories() {
        SchoolDataRepository().loadAwardCache(schoolEntity?.schoolId,1)
            .subscribe(object : LifecyclerSubscriber<AwardCacheEntity>(lifecycle) {
                override fun handleError(e: ApiException?) {
                    LogUtils.e("loadCategory*********=======>${e?.message}")
                }

                override fun onNext(t: AwardCacheEntity) {
                    super.onNext(t)
                    categoryList.postValue(t.categoryList)
                }
            })
    }

    /**
     * Builds a tip request from the student, term, level and category only, with no pagerInfo,
     * term year or term type set.
     */
    fun loadPromotedAwards(
        termId: String?,
        studentId: String?,
        levelId: String?,
        categoryId: String?
    ) {
        val request = AwardRequest().apply {
            this@apply.studentId = studentId
            this@apply.termId = termId
            // The school id here comes from userBean.orgId, not from schoolEntity.schoolId as in
            // loadCategories and loadAwards, so a null userBean gives a null school id.
            schoolId = userBean?.orgId
            this@apply.levelId = levelId
            this@apply.categoryId = categoryId
        }
        apiService.loadPrizeTip(request).subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardPromotedBean>>>(lifecycle) {
            override fun handleError(e: ApiException?) {

            }

            override fun onNext(t: BaseBean<List<AwardPromotedBean>>) {
                super.onNext(t)
                promotedList.postValue(t.target)
                if (!t.isSuccessful) {
                    t.showMessage()
                }
            }
        })

    }

    /**
     * Has the same request shape as HonorListViewModel.loadAwards, except that memberType and
     * awardType are set to 1 and no search name or creator filter is applied.
     */
    fun loadAwards(
        termId: String?,
        termYear: String?,
        termType: Int,
        orgId: String?, categoryId: String?,
        memberId: String?, levelId: String?, page: Int
    ) {
        val request = AwardRequest().apply {
            schoolId = schoolEntity?.schoolId
            this@apply.termId = termId
            this@apply.termYear = termYear
            this@apply.termType = termType
            this@apply.orgId = orgId
            this@apply.categoryId = categoryId
            memberType = 1
            awardType = 1
            this@apply.memberId = memberId
            audit = 2
            pagerInfo = PagerInfo().apply {
                pageIndex = page
            }
        }
        apiService.loadAwardDetails(request).subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardBean>>>(lifecycle) {
            override fun handleError(e: ApiException?) {

            }

            override fun onNext(t: BaseBean<List<AwardBean>>) {
                super.onNext(t)
                // target is posted before the success check, so a failed response still updates
                // awardList and also shows its message.
                awardList.postValue(t.target)
                if (!t.isSuccessful) {
                    t.showMessage()
                }
            }
        })

    }
}
