/*
 * A view contract that shows a PhysiqueBean, which may be null.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueBean

interface PhysiqueView : IView {
    fun showPhysique(bean: PhysiqueBean?)

}
