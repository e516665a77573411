/*
 * Screen contract for one elective's detail, plus a separate integer status code.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveBean

interface ElectiveDetailView : IView {
    fun showElective(electiveBean: ElectiveBean?)
    fun showStatusCode(code: Int)
}
