/*
 * Sends an edited completion record for a plan and, on success, hands the same request object back
 * to the view. The request is filled from the existing record, the caller's remark, content and
 * attachments, and the term captured when the presenter was created.
 */
package app.plan.presenter

import app.plan.PlanSubmitView
import app.plan2.PlanRepository
import app.util.LogUtils2
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import com.albevik.growthcompass4.plan.bean.UpdateFinishedPlanRequest
import exception.ApiException
import observer.ApiObserver

class FinishPlanPresenter : BasePresenter<PlanSubmitView>() {

    private val modelLazy = lazy { PlanRepository() }

    val model: PlanRepository
        get() = modelLazy.value

    /**
     * Read from the Commons singleton once, when the presenter is created. A later replacement of
     * the singleton's term entity is not picked up unless this field is reassigned.
     */
    var termEntity: TermEntity? = Commons.getInstance().termEntity

    fun updateFinishedPlan(recordInfo: PlanRecordBean?, planId:String?, remark:String?, content:String?, attachments: List<Attachment>?) {
        val updateFinishedPlanRequest = UpdateFinishedPlanRequest().apply {
            this.id = recordInfo?.id
            this.fjbs = recordInfo?.FJBS
            this.ms = remark
            this.wcnr = content
            this.fJList = attachments
            this.hDId = planId
            // With no term entity, termId and termYear stay at the request class's defaults.
            termEntity?.let {
                this.termId = it.id
                this.termYear = it.termYear
            }
        }
        model.updateFinishedPlan(updateFinishedPlanRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(
                    view.context
                ) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils2.logWithCaller(e?.message)
                }

                override fun onNext(baseBean: BaseBean<String>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        // The view receives the request that was sent, not the String payload of
                        // the response.
                        view.submitFinishedPlan(updateFinishedPlanRequest)
                    } else {
                        baseBean.showMessage()
                    }
                }
            })
    }
}
