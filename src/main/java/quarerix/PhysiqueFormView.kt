/*
 * Shows a form bean that may be null, and inherits level display from PhysiqueLevelView.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueFormBean

interface PhysiqueFormView : IView, PhysiqueLevelView {
    fun showPhysiqueForm(bean: PhysiqueFormBean?)
}
