/*
 * View contract that receives a mutable list of activities, which may be null.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.ActiveEntity

interface ActiveListView: IView {

    fun showActives(actives: MutableList<ActiveEntity>?)
}
