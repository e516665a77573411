/*
 * Backs an honor list screen with two independent loads. The first fetches award categories for a
 * member type from the SchoolDataRepository cache call and posts them to categoryList. The second
 * fetches paged award details from AwardRepository and posts them to awardList. The user and
 * school are read from Commons once, at construction. loadAwards uses the school id on every
 * request and the user id only when restricted to the caller's own entries. Categories and awards
 * can be requested in either order, since neither call reads the other's result.
 */
package com.albevik.growthcompass2.honor.ui.list.viewmodel

import android.app.Application
import app.award3.AwardRepository
import app.data.remote.SchoolDataRepository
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
import exception.ApiException

class HonorListViewModel (application: Application) : BaseViewModel(application) {
    val categoryList= SingleLiveData<List<AwardCategory>>()
    val awardList= SingleLiveData<List<AwardBean>>()
    val apiService: AwardRepository by lazy {
        AwardRepository()
    }
    val cacheService: SchoolDataRepository by lazy {
        SchoolDataRepository()
    }
    /**
     * 当前登录人员信息
     */
    var userBean: UserBean? = null
    /**
     * 当前学校信息
     */
    var schoolEntity: SchoolEntity? = null

    init {
        userBean = Commons.instance.userBean
        schoolEntity = Commons.instance.getSchoolEntity()
    }

    fun loadCategories(
        memberType:Int
    ) {
        // A null schoolEntity passes a null school id straight through. On error nothing is
        // posted, so categoryList keeps its previous value.
        cacheService.loadAwardCache(schoolEntity?.schoolId,memberType)
            .subscribe(object : LifecyclerSubscriber<AwardCacheEntity>(lifecycle) {

                override fun handleError(e: ApiException?) {
                }

                override fun onNext(t: AwardCacheEntity) {
                    super.onNext(t)
                    categoryList.postValue(t.categoryList)
                }
            })



    }

    /**
     * Unlike HonorHomeListViewModel, this method takes the term from the caller as three separate
     * values instead of reading it from Commons.
     */
    fun loadAwards(
        termId: String?,
        termYear: String?,
        termType: Int,
        orgId: String?,
        categoryId: String?,
        memberType: Int,
        honorType: Int,
        memberId: String?,
        searhName: String?,
        isOnlySelf: Boolean,
        page: Int,
    ) {
        val request = AwardRequest().apply {
            schoolId = schoolEntity?.schoolId
            this@apply.termId = termId
            this@apply.termYear = termYear
            this@apply.termType = termType
            this@apply.orgId = orgId
            this@apply.categoryId = categoryId
            this@apply.memberType = memberType
            awardType = honorType
            this@apply.memberId = memberId
            // When isOnlySelf is true, the request carries createUserId set to the logged-in
            // user's id, or null if userBean is null. When it is false, createUserId is left
            // untouched.
            if (isOnlySelf) {
                createUserId = userBean?.userId
            }
            searchName = searhName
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
                // target is posted before the isSuccessful check, so a failed response still
                // reaches observers along with its shown message.
                awardList.postValue(t.target)
                if (!t.isSuccessful) {
                    t.showMessage()
                }
            }
        })

    }



}
