/*
 * Screen contract that receives one elective group report, possibly null.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean

interface ElectiveGroupReportView:IView {
    fun showGroupReport(bean:ElectiveGroupReportBean?)
}
