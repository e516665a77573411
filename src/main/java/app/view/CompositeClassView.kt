/*
 * View callback that receives a composite class result plus a grade id; either may be null.
 */
package app.view

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.CompositeClassBean

interface CompositeClassView : IView {

    fun showCompositeClass(bean: CompositeClassBean?, gradeId: String?)

}
