/*
 * View contract that receives a nullable list of growth-system entities.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GrowthSystemEntity

interface GrowthSystemView : IView {

    fun showGrowthSystemList(list: List<GrowthSystemEntity>?)
}
