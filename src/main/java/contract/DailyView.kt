package contract

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.DailyBean

/**
 * The daily form as zone.DailyPresenter reports to it: the daily saved (added or edited).
 */
interface DailyView : IView {
    fun onDailySaved(dailyBean: DailyBean?)
}
