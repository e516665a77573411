/*
 * View callback that renders a nullable list of PlanInfo items.
 */
package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.PlanInfo

interface PlanListView : IView {
    fun showPlans(list: List<PlanInfo>?)
}
