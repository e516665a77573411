package app.zone

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.ZoneBean

/**
 * View of the collected zone entries (CollectFragment, ZoneListPresenter).
 */
interface ZoneListView : IView {
    fun showZones(list: List<ZoneBean>?)

    fun executeAction(content: String?, actionType: Int, excuteType: Int)
}
