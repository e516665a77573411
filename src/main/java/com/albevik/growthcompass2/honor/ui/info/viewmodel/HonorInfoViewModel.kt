/*
 * Backs the detail view of one award: loadAward fetches the record, audit submits a review
 * decision and removeRecord revokes it, each posting to its own SingleLiveData. User and term are
 * read once from Commons when the view model is created and fill the school, term and user fields
 * of every request. audit first loads the student's user entity so its grade id can be sent, then
 * chains the verification call onto that result, so an error in the lookup stops the chain before
 * verification is sent.
 */
package com.albevik.growthcompass2.honor.ui.info.viewmodel

import android.app.Application
import app.award3.AwardRepository
import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass2.honor.bean.AwardAuditResultBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import exception.ApiException

class HonorInfoViewModel(application: Application) : BaseViewModel(application) {

    private var user: UserBean? = Commons.instance.userBean
    private var term: TermEntity? = Commons.instance.termEntity

    val award = SingleLiveData<AwardBean>()
    val auditResult = SingleLiveData<AwardAuditResultBean>()
    /**
     * Receives the status passed to removeRecord after a successful revoke.
     */
    val auditStatus = SingleLiveData<Int>()

    private val service by lazy {
        AwardRepository()
    }

    /**
     * studentId is used only to look up the grade; score, status and remark are sent as given and
     * also echoed back in auditResult.
     */
    fun audit(awardId: String?, remark: String?, score: Double, status: Int, studentId: String?, levelName: String?) {
        SchoolDataRepository().loadUserEntityById(studentId, 2, true)
            .flatMap {
                // The loaded target is treated as a UserEntity, and only its gradeId goes into the
                // request.
                val student = it.target as UserEntity
                val request = AwardRequest()
                request.id = awardId
                // The school id is taken from the user's orgId, not from a SchoolEntity.
                request.schoolId = user?.orgId
                request.termId = term?.id
                request.auditUserId = user?.userId
                request.auditRemark = remark
                request.score = score
                request.auditStatus = status
                request.gradeId = student.gradeId
                request.HJJBMC = levelName
                // Only this inner call gets the scheduler switch; the Observable it returns
                // replaces the lookup result, so the subscriber sees the verification's
                // BaseBean<String>.
                return@flatMap service.api.verifyAward(request).compose(SchedulerUtils.switchSchedulers())
            }
            .subscribe(object : LifecyclerSubscriber<BaseBean<String>>(lifecycle) {
                override fun onNext(result: BaseBean<String>) {
                    super.onNext(result)
                    // The posted result is built from this method's arguments, not from the
                    // response. It is posted only when the server reported success.
                    val bean = AwardAuditResultBean()
                    bean.remark = remark
                    bean.score = score
                    bean.auditStatus = status
                    if (result.isSuccessful) {
                        auditResult.postValue(bean)
                    } else {
                        result.showMessage()
                    }
                }

                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message.toString())
                }
            })
    }

    /**
     * Term fields are added only when a term was captured; the school id again comes from the
     * user's orgId.
     */
    fun loadAward(awardId: String?) {
        val request = AwardRequest()
        request.id = awardId
        request.schoolId = user?.orgId
        term?.run {
            request.termId = id
            request.termYear = termYear
            request.termType = termType
        }

        service.api.getAward(request).compose(SchedulerUtils.switchSchedulers())
            .subscribe(object : LifecyclerSubscriber<BaseBean<AwardBean>>(lifecycle) {
                override fun onNext(result: BaseBean<AwardBean>) {
                    super.onNext(result)
                    // The target is posted before the success check, so a failed response still
                    // reaches observers of award.
                    award.postValue(result.target)
                    if (!result.isSuccessful) {
                        result.showMessage()
                    }
                }

                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message.toString())
                }
            })
    }

    /**
     * Posts the passed status back when the revoke succeeds. A failed response shows its message
     * and a request error a toast instead.
     */
    fun removeRecord(recordId: String?, status: Int) {
        // This local shadows the term field and holds only its term year, which revokeAward
        // receives with the user's classId; a missing term or user sends nulls.
        val term = term?.termYear
        AwardRepository()
            .revokeAward(recordId, term, user?.classId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<String>>(lifecycle) {
                override fun onNext(result: BaseBean<String>) {
                    super.onNext(result)
                    if (result.isSuccessful) auditStatus.postValue(status) else result.showMessage()
                }

                override fun handleError(e: ApiException?) {
                    ToastUtils.showShort(e?.message.toString())
                }
            })
    }
}
