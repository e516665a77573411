/*
 * Loads a plan's details and its attendance records, and submits check-ins. Each method builds a
 * request, calls the lazily created PlanRepository and subscribes with an ApiObserver built on the
 * view's context. Every subscription is converted through view.bindAutoDispose(), which ties it to
 * the view. Successful responses go to matching view callbacks. Failures are reported through the
 * response's showMessage, except in loadAttendance, which only acts on success.
 */
package app.plan.presenter

import android.util.Log
import app.plan.PlanDetailView
import app.plan2.PlanRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanFinishedBean
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.bean.PlanRequest
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

class AttendancePresenter : BasePresenter<PlanDetailView>() {

    /**
     * The repository is built on first access of model, not when the presenter is constructed.
     */
    private val modelLazy = lazy { PlanRepository() }

    val model: PlanRepository
        get() = modelLazy.value

    fun loadPlanInfo(
        schoolId: String?, termId: String?, activeId: String?, studentId: String?, date: String?
    ) {
        // activeId is sent twice, as the request's id and as its activeId.
        model.loadPlanDetail(
            PlanRequest().apply {
                id = activeId
                this.schoolId = schoolId
                this.termId = termId
                this.activeId = activeId
                this.studentId = studentId
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<PlanInfo>>(
                    view.context
                ) {
                override fun onError(e: ApiException?) {
                    // The superclass handler runs first, then the message is logged. A null
                    // exception logs the text "null", because toString is applied to a null
                    // message.
                    super.onError(e)
                    Log.e("planInfo", e?.message.toString())
                }

                override fun onNext(baseBean: BaseBean<PlanInfo>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showPlanInfo(baseBean.target)
                    } else {
                        baseBean.showMessage()
                    }
                }
            })
    }

    fun loadAttendance(
        schoolId: String?,
        termId: String?,
        activeId: String?,
        studentId: String?,
        date: String?,
        startTime: String?,
        endTime: String?
    ) {
        // Unlike loadPlanInfo, this request also carries the date as dateTime and the range as
        // startDate and endDate, and a LoadingDialog instance is passed to the observer.
        model.loadAttendance(
            PlanRequest().apply {
                this.id = activeId
                this.schoolId = schoolId
                this.termId = termId
                this.activeId = activeId
                this.studentId = studentId
                this.dateTime = date
                startDate = startTime
                endDate = endTime
            })
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<PlanAttendanceBean>>>(
                    view.context, LoadingDialog()
                ) {
                override fun onNext(baseBean: BaseBean<List<PlanAttendanceBean>>) {
                    super.onNext(baseBean)
                    // A failed response gets no handling here beyond what the superclass onNext
                    // does.
                    if (baseBean.isSuccessful) {
                        view.showAttendance(baseBean.target)
                    }
                }
            })
    }

    /**
     * month is not sent to the server. It is only passed back to the view, together with
     * finishedBean.finishDate, once the finish call succeeds.
     */
    fun checkIn(month: String, finishedBean: PlanFinishedBean) {
        model.finishPlan(finishedBean)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<AttendanceBean>>(
                    view.context, LoadingDialog()
                ) {
                override fun onNext(baseBean: BaseBean<AttendanceBean>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        ToastUtils.showShort("打卡成功!")
                        view.showFinishDate(month, finishedBean.finishDate)
                    } else {
                        baseBean.showMessage()
                    }
                }
            })

    }
}
