/*
 * Survey screen contract: shows a survey with its result and can be told to refresh.
 */
package survey

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.notice.bean.SurveyResultBean
import com.albevik.growthcompass4.notice.bean.SurveyRoot

interface SurveyView : IView {

    fun showSurveyResult(bean: SurveyRoot?, resultBean: SurveyResultBean?)
    fun refreshSurvey()
}
