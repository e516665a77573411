package sportreadview

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.SportOrReadDetailBean

interface SportOrReadAnalyzeView : IView {

    /**
     * The outer list may be null.
     */
    fun showPeriodAnalysis(info: List<List<SportOrReadDetailBean>>?, peroidType: Int)

}
