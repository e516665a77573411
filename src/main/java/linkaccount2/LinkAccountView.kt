/*
 * The view gets the jzglxx value from a successful link through onLinked.
 */
package linkaccount2

import com.banzhi.lib.base.IView

interface LinkAccountView : IView {

    fun onLinked(id: String?)
}
