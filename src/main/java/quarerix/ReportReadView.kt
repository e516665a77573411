/*
 * A view contract that shows a ReportReadBean, which may be null.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean

interface ReportReadView : IView {
    fun showReportRead(bean: ReportReadBean?)
}
