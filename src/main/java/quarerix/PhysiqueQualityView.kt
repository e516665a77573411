/*
 * A view contract that shows a PhysiqueQualityBean, which may be null.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityBean

interface PhysiqueQualityView:IView {

    fun showPhysiqueQuality(bean: PhysiqueQualityBean?)

}
