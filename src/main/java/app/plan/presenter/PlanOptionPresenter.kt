/*
 * Serves a plan completion screen. It loads completion data for a class over a date range, and
 * sends two kinds of actions about chosen students, one through likePlan and one through
 * remindPlan. Each call builds its own request, goes through the lazily created PlanRepository, is
 * bound to the view with bindAutoDispose and passes a LoadingDialog instance to the observer.
 * After a successful action the view is updated from the student list the caller passed in, not
 * from the response.
 */
package app.plan.presenter

import app.plan.PlanCompletionView
import app.plan2.PlanRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean
import com.albevik.growthcompass4.plan.bean.PlanOptionRequest
import com.albevik.growthcompass4.plan.bean.PlanRequest
import observer.ApiObserver
import app.signature.LoadingDialog

class PlanOptionPresenter : BasePresenter<PlanCompletionView>() {

    /**
     * Built on first access of model.
     */
    private val modelLazy = lazy { PlanRepository() }

    val model: PlanRepository
        get() = modelLazy.value

    fun loadCompletions(
        schoolId: String?,
        schoolCode: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        activeId: String?,
        classId: String?,
        dateTime: String?,
        planMode: Int,
        startTime: String?,
        endTime: String?,
        needCount: Int
    ) {
        // termType, planMode and needCount are non-null Ints, so they are always set. schoolCode,
        // termYear and termType fill the XXBM, SSXN and XQLX fields.
        model.loadCompletions(
            PlanRequest().apply {
                this.schoolId = schoolId
                this.XXBM = schoolCode
                this.SSXN = termYear
                this.XQLX = termType
                this.termId = termId
                this.classId = classId
                this.activeId = activeId
                this.dateTime = dateTime
                this.planMode = planMode
                this.startDate = startTime
                this.endDate = endTime
                this.needCount = needCount
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<List<PlanCompletionBean>>(
                    view.context, LoadingDialog()
                ) {
                // The response is a bare list with no BaseBean wrapper, so there is no success
                // flag to check and the list goes straight to the view.
                override fun onNext(list: List<PlanCompletionBean>) {
                    super.onNext(list)
                    view.showCompletion(list)
                }
            })
    }

    fun submitPlanOption(
        schoolId: String?,
        termId: String?,
        teacherId: String?,
        planId: String?,
        planName: String?,
        studentIds: List<String>,
        startTime: String?,
        endTime: String?
    ) {
        // The start and end times go into startYWCRQ and endYWCRQ; updatePlanOption sends no date
        // range.
        model.likePlan(
            PlanOptionRequest().apply {
                this.SSXX = schoolId
                this.SSXQ = termId
                this.CJR = teacherId
                this.HDId = planId
                this.XSList = studentIds
                this.HDMC = planName
                startYWCRQ = startTime
                endYWCRQ = endTime
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(
                    view.context, LoadingDialog()
                ) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    // showMessage runs on both branches. Success also hands the submitted
                    // studentIds to showUnfinishedStudents first.
                    if (t.isSuccessful) {
                        view.showUnfinishedStudents(studentIds)
                        t.showMessage()
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    fun updatePlanOption(
        schoolId: String?,
        termId: String?,
        teacherId: String?,
        planId: String?,
        planName: String?,
        studentIds: List<String>
    ) {
        model.remindPlan(
            PlanOptionRequest().apply {
                this.SSXX = schoolId
                this.SSXQ = termId
                this.CJR = teacherId
                this.HDId = planId
                this.HDMC = planName
                this.XSList = studentIds
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(
                    view.context, LoadingDialog()
                ) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    // On failure this onNext does nothing beyond the superclass call. On success
                    // the view is switched to its empty state before the message is shown.
                    if (t.isSuccessful){
                        view.showEmpty()
                        t.showMessage()
                    }
                }
            })
    }
}
