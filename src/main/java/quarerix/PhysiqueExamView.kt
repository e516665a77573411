/*
 * A view contract that shows a PhysiqueExamBean, which may be null.
 */
package quarerix

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamBean

interface PhysiqueExamView:IView {
    fun showPhysiqueExam(bean: PhysiqueExamBean?)
}
