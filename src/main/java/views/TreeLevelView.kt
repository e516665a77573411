/*
 * Declares the callback that hands tree levels, possibly null, to the view.
 */
package views

import com.banzhi.lib.base.IView
import com.albevik.base.entity.TreeLevelEntity

interface TreeLevelView : IView {

    fun showTreeLevels(levels: List<TreeLevelEntity>?)
}
