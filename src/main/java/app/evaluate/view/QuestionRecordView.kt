package app.evaluate.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.QuestionRecordBean

/**
 * 评价问答结果
 */
interface QuestionRecordView : IView {

    /**
     * 设置问答结果
     */
    fun showQuestionRecords(list: List<QuestionRecordBean>)
}
