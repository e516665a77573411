/*
 * Loads and revokes honor records for the signed-in user through AwardRepository and reports
 * results through two SingleLiveData streams. The term, user and school are taken from Commons
 * once at construction and are not re-read from Commons afterwards, so every request uses those
 * captured values. loadHonorRecords sends a paged request fixed to award type 1 and audit 0, then
 * posts the returned list. deleteRecord calls revokeAward and, on success, posts the list position
 * the caller passed in, so the view can drop that row.
 */
package com.albevik.growthcompass2.honor.ui.list.viewmodel

import android.app.Application
import com.banzhi.lib.utils.ToastUtils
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
import app.award3.AwardRepository
import app.util.ThemeManager
import exception.ApiException

class ParentHonorRecordViewModel(application: Application) : BaseViewModel(application) {
    val serviceLazy = lazy { AwardRepository() }
    val service: AwardRepository get() = serviceLazy.value

    private val awardsLiveData = SingleLiveData<List<AwardBean>?>()
    /**
     * Carries the list position of a revoked record, not its id.
     */
    private val deleteResultLiveData = SingleLiveData<Int>()

    //学期
    var term: TermEntity? = null

    //用户信息
    var user: UserBean? = null

    //学校信息
    var school: SchoolEntity? = null

    init {
        term = Commons.instance.getTermEntity()
        user = Commons.instance.getUserBean()
        school = Commons.instance.getSchoolEntity()
    }

    fun getAwardsLiveData(): SingleLiveData<List<AwardBean>?> {
        return awardsLiveData
    }

    fun getDeleteResultLiveData(): SingleLiveData<Int> {
        return deleteResultLiveData
    }

    /*
    获取荣誉记录
    */
    fun loadHonorRecords(memberType: Int, page: Int) {
        val request = AwardRequest()
        // Sent as null when no school entity was captured.
        request.setSchoolId(school?.schoolId)
        // Without a captured term, the request carries no term id, year or type.
        term?.let {
            request.setTermId(it.id)
            request.setTermYear(it.termYear)
            request.setTermType(it.termType)
        }
        user?.let {
            // Only for userType 3 is the class id sent as org id; other user types leave it unset.
            if (it.userType == 3) request.setOrgId(it.classId)
        }
        request.setMemberType(memberType)
        request.setAwardType(1)
        // When ThemeManager reports the parent theme, getJZGLXX() identifies the user; otherwise
        // userId does, and the chosen value fills both member id and creator id.
        if (ThemeManager.getInstance().isParent()) {
            request.setMemberId(user?.getJZGLXX())
            request.setCreateUserId(user?.getJZGLXX())
        } else {
            request.setMemberId(user?.userId)
            request.setCreateUserId(user?.userId)
        }
        request.setAudit(0)
        PagerInfo().apply {
            this.pageIndex = page
        }
        // Only pageIndex is set on this PagerInfo.
        request.setPagerInfo(PagerInfo().apply {
            this.pageIndex = page
        })
        val observable = service.loadAwardDetails(request)
        observable.subscribe(object :
            LifecyclerSubscriber<BaseBean<List<AwardBean>>>(lifecycle) {

            override fun handleError(e: ApiException?) {
                // Errors post nothing to awardsLiveData; the subscriber is simply completed.
                onComplete()
            }

            override fun onNext(result: BaseBean<List<AwardBean>>) {
                super.onNext(result)
                awardsLiveData.postValue(result.target)
                if (!result.isSuccessful) result.showMessage()
            }
        })
    }

    /*
    删除荣誉
    */
    fun deleteRecord(recordId: String?, position: Int) {
        // Revocation is keyed by the record id plus the captured term's year and the user's class
        // id, either of which is null if it was not captured at construction.
        val observable = service.revokeAward(recordId, term?.termYear, user?.classId)
        observable.subscribe(object : LifecyclerSubscriber<BaseBean<String>>(lifecycle) {
            override fun handleError(e: ApiException?) {
                // The exception message is shown as a short toast and no position is posted.
                ToastUtils.showShort(e?.message.toString())
            }

            override fun onNext(result: BaseBean<String>) {
                super.onNext(result)
                // The adapter position is posted, not the record id, when a successful result
                // arrives.
                if (result.isSuccessful) deleteResultLiveData.postValue(position) else result.showMessage()
            }
        })
    }
}
