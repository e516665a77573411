/*
 * Declares the view callback that receives a possibly null ActiveCache list.
 */
package app.growthchart

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ActiveCacheEntity

interface ActiveCacheView: IView {
    /*-显示ActiveCache列表-*/
    fun showActiveCaches(list: List<ActiveCacheEntity>?)
}
