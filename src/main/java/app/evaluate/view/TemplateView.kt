package app.evaluate.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.TemplateInfo

/**
 * 阶段评时的评价记录
 * 设置评价模板
 */
interface TemplateView : IView, StageRecordView {

    /**
     * 设置评价模板
     */
    fun showTemplates(indexs: List<TemplateInfo>)
}
