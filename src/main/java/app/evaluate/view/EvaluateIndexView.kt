package app.evaluate.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionInfo
import contract.BaseView

/**
 * 评价指标
 */
interface EvaluateIndexView : IView, BaseView {

    /**
     * 设置指标
     */
    fun showIndexes(indexs: List<EvalutionIndexInfo>?)

    /**
     * 设置问卷
     */
    fun showQuestions(questions: List<QuestionInfo>?, questionIds: List<String>?)

    /**
     * 设置指标类型
     */
    fun showIndexType(indexType: Int)
}
