/*
 * Loads an evaluation activity report for a user and term and hands the entity to the bound
 * ActiveView. loadActiveEntity reads organisation, class and school code from the cached user and
 * calls the repository's loadReportActive. The stream is bound to the view's lifecycle with
 * bindAutoDispose, ApiObserver shows a LoadingDialog, and onNext forwards the result to
 * onActiveLoaded.
 */
package app.active

import app.active.contract.ActiveContract
import app.active.contract.ActiveView
import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveRequest
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity

open class ActiveEvaluatePresenter : BasePresenter<ActiveView>(), ActiveContract {

    /**
     * Created lazily on the first load and reused for later calls.
     */
    val model: SchoolDataRepository by lazy { SchoolDataRepository() }

    /**
     * Read once when the presenter is built, so every call uses that user, and null when no user
     * is cached.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean

    override fun loadActiveEntity(
        activeId: String?,
        termId: String?,
        userId: String?,
        userType: Int?,
        beginTime: String?,
        endTime: String?,
        gradeNumber: Int,
        isReport: Boolean
    ) {
        val param = ActiveRequest().apply {
            evalutionActiveId = activeId
            this.termId = termId
            this.userId = userId
            // A null userType becomes 1, the same default passed to loadReportActive below.
            this.userType = userType ?: 1
            termBeginTime = beginTime
            termEndTime = endTime
            this.gradeNumber = gradeNumber
            schoolId = userBean?.orgId
        }
        // For user types 2 and 3 the grade is replaced by the grade of the user's class, but only
        // when both the user and that class entity are found; otherwise the caller's gradeNumber
        // stays.
        if (userType == 3 || userType == 2) {
            userBean?.let {
                val classEntity = Commons.getInstance().getOrgEntityById(it.classId)
                classEntity?.let {
                    param.gradeNumber = it.gradeNumber
                }
            }
        }
        // Class, organisation and school code come from the cached user and are null when it is
        // null.
        model.loadReportActive(
            userId,
            userType ?: 1,
            userBean?.classId,
            activeId,
            termId,
            beginTime,
            endTime,
            userBean?.orgId,
            userBean?.schoolCode,
            isReport
        ).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<ActiveEntity>(view.context, LoadingDialog()) {

                override fun onNext(activeEntity: ActiveEntity) {
                    super.onNext(activeEntity)
                    view.onActiveLoaded(activeEntity)
                }
            })

    }
}
