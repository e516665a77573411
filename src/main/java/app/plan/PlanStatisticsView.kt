/*
 * View callback receiving a nullable list of PlanStatisticsBean items to display.
 */
package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean

/**
 * 统计情况
 */
interface PlanStatisticsView : IView {
    fun showStatistics(list: List<PlanStatisticsBean>?)
}
