/*
 * View callback that receives evaluation records; the list may be null.
 */
package app.growth.evaluation

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo

interface EvaluationRecordView : IView {
    fun showEvaluationRecords(recordList: List<EvalutionRecordInfo>?)
}
