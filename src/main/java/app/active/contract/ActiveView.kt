package app.active.contract

import com.albevik.base.entity.evaluate.ActiveEntity
import com.banzhi.lib.base.IView

/**
 * Activity list screen: shows the evaluation activity loaded for the menu.
 */
interface ActiveView : IView {
    fun onActiveLoaded(entity: ActiveEntity)
}
