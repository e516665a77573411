/*
 * Shows an energy bean that may be null, and inherits level display from PhysiqueLevelView.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueEngineryBean

interface PhysiqueEnergyView : IView, PhysiqueLevelView {
    fun showPhysiqueEnergy(bean: PhysiqueEngineryBean?)

}
