package app.subject

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveInfo

/**
 * 个人科目活跃度的视图
 */
interface PersonalSubjectActiveView :IView{

    /**
     * 展示个人科目活跃度
     */
    fun showPersonalSubjectActive(info: PersonalSubjectActiveInfo?)

}
