/*
 * View callback that displays a list of composite top entries, which may be null.
 */
package app.view

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.CompositeTopBean

interface CompositeTopView : IView {

    fun showCompositeTop(target: List<CompositeTopBean>?)

}
