package plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PlanBean

/**
 * View of a student's growth plans, by status (1 not started, 2 going on, 3 done).
 */
interface PlanView : IView {
    fun showPlans(list: List<PlanBean>?, status: Int)
}
