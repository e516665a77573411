package app.evaluate4

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo

/**
 * 评价记录 view
 */
interface EvaluationRecordView : IView {

    /**
     * 显示列表
     */
    fun showRecords(records: List<EvalutionRecordInfo>?)

    /**
     * 移除评价记录
     */
    fun removeRecord(id: String?, position: Int)
}
