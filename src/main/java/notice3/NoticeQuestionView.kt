/*
 * Receives a notice question bean with its QuestionAnserBean list in one call, or a separate
 * showNoAnswer signal.
 */
package notice3

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.notice.bean.NoticeQuestionBean
import com.albevik.growthcompass4.notice.bean.QuestionAnserBean

interface NoticeQuestionView :IView{
    fun showQuestions(bean: NoticeQuestionBean?,list: List<QuestionAnserBean>?)
    fun showNoAnswer()
}
