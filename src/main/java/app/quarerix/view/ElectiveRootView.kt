/*
 * Declares the view callback that receives a possibly null ElectiveRoot for display.
 */
package app.quarerix.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot

interface ElectiveRootView : IView {
    fun showElectiveRoot(root: ElectiveRoot?)
}
