/*
 * Fetches a student's star-award data for a term through AwardStarRepository and exposes it
 * through two SingleLiveData streams: a promoted-award tip list and a paged award list. Both load
 * methods build an AwardRequest the same way. It holds the student id, the term id, the resolved
 * term's year and type, the user's org id as school id, and the promoted type. Each method then
 * subscribes with the ViewModel's lifecycle and posts the response's target list. The user is read
 * from Commons once, at construction. A term set from outside takes precedence over looking one up
 * by id.
 */
package com.albevik.growthcompass2.honor.ui.list.viewmodel

import android.app.Application
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import app.award3.AwardStarRepository
import exception.ApiException

class HonorParentStarViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The repository is only built on the first access to service, so a ViewModel that never loads
     * creates none.
     */
    val serviceLazy = lazy { AwardStarRepository() }
    val service: AwardStarRepository get() = serviceLazy.value

    var user: UserBean? = null
    /**
     * When this is set, every request built here uses it instead of the term looked up by id.
     */
    var term: TermEntity? = null

    private val promotedAwardsLiveData = SingleLiveData<List<AwardPromotedBean>?>()
    private val awardsLiveData = SingleLiveData<List<AwardBean>?>()

    init {
        user = Commons.instance.getUserBean()
    }

    fun getAwardsLiveData(): SingleLiveData<List<AwardBean>?> {
        return awardsLiveData
    }

    fun resolveTerm(termId: String?): TermEntity? {
        // A non-null term field wins even if termId names a different term; Commons is consulted
        // only when the field is null.
        return term ?: Commons.instance.getTermEntity(termId)
    }

    fun getPromotedAwardsLiveData(): SingleLiveData<List<AwardPromotedBean>?> {
        return promotedAwardsLiveData
    }

    fun loadPromotedAwards(termId: String?, studentId: String?, type: Int) {
        val request = AwardRequest()
        request.setStudentId(studentId)
        request.setTermId(termId)
        val termEntity = resolveTerm(termId)
        // If no term resolves, the request still carries the term id but no year or type.
        if (termEntity != null) {
            request.setTermYear(termEntity.getTermYear())
            request.setTermType(termEntity.getTermType())
        }
        request.setSchoolId(user?.getOrgId())
        request.setPromotedType(type)
        val observable = service.loadStarTip(request)
        observable.subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardPromotedBean>>>(lifecycle) {
            override fun onNext(bean: BaseBean<List<AwardPromotedBean>>) {
                super.onNext(bean)
                // The target is posted before the success check, so a failed response still
                // delivers whatever target it carries, possibly null, and then shows its message.
                promotedAwardsLiveData.postValue(bean.getTarget())
                if (!bean.isSuccessful()) {
                    bean.showMessage()
                }
            }

            // An ApiException here posts nothing, so observers of the promoted list receive no
            // update on failure.
            override fun handleError(e: ApiException?) {}
        })
    }

    fun loadAwards(termId: String?, studentId: String?, type: Int, page: Int) {
        val request = AwardRequest()
        request.setStudentId(studentId)
        request.setTermId(termId)
        val termEntity = resolveTerm(termId)
        if (termEntity != null) {
            request.setTermYear(termEntity.getTermYear())
            request.setTermType(termEntity.getTermType())
        }
        request.setSchoolId(user?.getOrgId())
        request.setPromotedType(type)
        request.setPagerInfo(PagerInfo(page))
        val observable = service.loadStarList(request)
        observable.subscribe(object : LifecyclerSubscriber<BaseBean<List<AwardBean>>>(lifecycle) {
            override fun onNext(bean: BaseBean<List<AwardBean>>) {
                super.onNext(bean)
                awardsLiveData.postValue(bean.getTarget())
                if (!bean.isSuccessful()) {
                    bean.showMessage()
                }
            }

            override fun handleError(e: ApiException?) {
                // Unlike the promoted load, a failure posts null, so observers of the award list
                // are notified even when the request fails.
                awardsLiveData.postValue(null)
            }
        })
    }
}
