/*
 * Receives either a sign-count code with elective and category ids, or a whole count root.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveSignCountRoot

interface ElectiveSignCountView:IView {
    fun showSignCount(code:Int,electiveId:String?,categoryId:String?)
    fun showSignCountRoot(root:ElectiveSignCountRoot?)
}
