/*
 * View contract with one callback that takes an UpdateFinishedPlanRequest to submit.
 */
package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.UpdateFinishedPlanRequest

interface PlanSubmitView : IView {

    /**
     * 完成计划／提交计划
     */
    fun submitFinishedPlan(request: UpdateFinishedPlanRequest)

}
