package app.zone

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.ZoneBean

/**
 * View of the class zone news list (NewsFragment, ZoneLogListPresenter).
 */
interface ZoneTreeView : IView {
    fun showTree(list: List<ZoneBean>?)

    fun executeAction(zoneId: String?, actionType: Int, excuteType: Int)
}
