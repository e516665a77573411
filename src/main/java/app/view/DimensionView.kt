/*
 * View callback that displays a list of dimension entities, which may be null.
 */
package app.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.DimensionEntity

interface DimensionView : IView {

    fun showDimensions(list: List<DimensionEntity>?)

}
