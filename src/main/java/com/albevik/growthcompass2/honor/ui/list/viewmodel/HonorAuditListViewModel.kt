/*
 * Builds an award-audit query from the caller's filters plus the school and term taken from
 * Commons at construction. It sends the query through AwardRepository.loadAwardAudit and posts the
 * returned page of awards to awardList. The init block runs before any call to loadAuditList and
 * fills schoolEntity and termEntity, which the request reads. Both keep the values read from
 * Commons unless a caller reassigns them.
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

class HonorAuditListViewModel(application: Application) : BaseViewModel(application) {
    var awardList = SingleLiveData<List<AwardBean>>()
    val apiService: AwardRepository by lazy {
        AwardRepository()
    }
    var userBean: UserBean? = null
    var termEntity:TermEntity? = null
    var schoolEntity: SchoolEntity? = null

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
        schoolEntity = Commons.instance.getSchoolEntity()
    }

    fun loadAuditList(
        orgId: String?,
        memberType: Int,
        auditType: Int,
        auditPermission: Int,
        advanceAuditPermission: Int,
        page: Int
    ) {
        // The parameters have the same names as the request's properties, so this@apply is needed
        // to set the request's fields. A bare orgId = orgId would target the read-only parameter
        // and not compile.
        val request = AwardRequest().apply {
            schoolId = schoolEntity?.schoolId
            termEntity?.let {
                termYear = it.termYear
                termType = it.termType
                termId = it.id
            }
            this@apply.orgId = orgId
            this@apply.memberType = memberType
            verifyStatus = auditType
            // An auditPermission of 3 or 4 gives PTSH = 1, and any other value, such as 2, gives
            // 0. LRSDXSSH is 1 only when advanceAuditPermission is 4.
            PTSH = if (auditPermission == 3 || auditPermission == 4) 1 else 0
            LRSDXSSH = if (advanceAuditPermission == 4) 1 else 0
            pagerInfo = PagerInfo().apply {
                pageIndex = page
            }
        }
        apiService.loadAwardAudit(request).subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardBean>>>(lifecycle) {
            override fun handleError(e: ApiException?) {

            }

            override fun onNext(t: BaseBean<List<AwardBean>>) {
                super.onNext(t)
                // target is posted before the success check, so observers receive it even when the
                // response reports failure, and the message is shown as well.
                awardList.postValue(t.target)
                if (!t.isSuccessful) {
                    t.showMessage()
                }
            }
        })

    }




}
