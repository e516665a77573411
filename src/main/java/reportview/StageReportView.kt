/*
 * Report screen that receives evaluation indexes and per-stage personal lists in one call, either
 * of which may be null.
 */
package reportview

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean

interface StageReportView : IView {

    fun showStageReport(indexList: List<EvalutionIndexInfo>?, list: List<PersonalListByStageBean>?)
}
