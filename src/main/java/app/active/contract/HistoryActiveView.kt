package app.active.contract

import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.banzhi.lib.base.IView

/**
 * History of activities: shows the child activities the teacher ran in the chosen term.
 */
interface HistoryActiveView : IView {
    fun onLoadHistoryActive(list: List<ActiveChildEntity>?)
}
