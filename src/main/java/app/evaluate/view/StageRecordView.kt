package app.evaluate.view

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean

/**
 * 阶段评时的评价记录
 */
interface StageRecordView : IView {

    /**
     * 设置阶段评价记录
     */
    fun showStageRecords(indexs: List<StageRecordBean>?)
}
