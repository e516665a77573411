/*
 * Gets a level list that may be null, together with a separate xng value.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean

interface PhysiqueLevelView:IView {

    fun showPhysiqueLevels(levels: List<PhysiqueLevelBean>?,xng:Double)

}
