package galrivan

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.GalriVanBean

interface GalriVanView : IView {

    /**
     * The outer list may be null.
     */
    fun showPeriodAnalysis(info: List<List<GalriVanBean>>?, peroidType: Int)

}
