/*
 * Loads the published honor list for a member type and honor type, optionally narrowed to the
 * current term and to a search name, and posts each returned page to awardList. School and term
 * are read from Commons once, in init, and loadHonorList only reads those stored values.
 */
package com.albevik.growthcompass2.honor.ui.list.viewmodel

import android.app.Application
import app.award3.AwardRepository
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.AwardBean
import exception.ApiException

class HonorHomeListViewModel(application: Application) : BaseViewModel(application) {
    var awardList = SingleLiveData<List<AwardBean>>()
    val apiService: AwardRepository by lazy {
        AwardRepository()
    }
    /**
     * 学期
     */
    var termEntity: TermEntity? = null
    var userBean: UserBean? = null
    var schoolEntity: SchoolEntity? = null

    init {
        this.termEntity = Commons.instance.termEntity
        userBean = Commons.instance.userBean
        schoolEntity = Commons.instance.getSchoolEntity()
    }

    fun loadHonorList(
        orgId: String?,
        memberType: Int,
        honorType: Int,
        searhName: String?,
        isCurrentTerm: Boolean,
        page: Int,
    ) {
        val request = AwardRequest().apply {
            schoolId = schoolEntity?.schoolId
            // When isCurrentTerm is false, or no term was captured, termId, termYear and termType
            // stay at the AwardRequest defaults, and this view model sets no term fields.
            if (isCurrentTerm) {
                termEntity?.let {
                    termId = it.id
                    termYear = it.termYear
                    termType = it.termType
                }
            }
            this@apply.orgId = orgId
            this@apply.memberType = memberType
            awardType = honorType
            searchName = searhName
            // audit is fixed at 2 here, as it is in the other loaders in this package that call
            // loadAwardDetails.
            audit = 2
            pagerInfo = PagerInfo().apply {
                pageIndex = page
            }
        }
        apiService.loadAwardDetails(request)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardBean>>>(lifecycle) {
                override fun handleError(e: ApiException?) {

                }

                override fun onNext(t: BaseBean<List<AwardBean>>) {
                    super.onNext(t)
                    // The page number is only forwarded to the request. Appending or replacing
                    // earlier pages is left to whoever observes awardList, which receives target
                    // even on an unsuccessful response.
                    awardList.postValue(t.target)
                    if (!t.isSuccessful) {
                        t.showMessage()
                    }
                }

            })

    }
}
