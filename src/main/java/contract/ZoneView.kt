package contract

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.DailyBean

/**
 * The dailies list as zone.ZonePresenter reports to it: a loaded page, a deleted entry, a saved like/collect.
 */
interface ZoneView : IView {
    fun showMessage(msg: String?)
    fun showDailyList(data: List<DailyBean>?)
    fun onDeleteSuccess(result: String?)
    fun onZoneSaved(id: String?) {}
}
