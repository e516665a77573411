package presenter

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo

/**
 * View of a student's homework list (HomeworkListByParentActivity).
 */
interface ComprehensiveReportPresenter : IView {
    fun showHomeworkList(list: List<HomeworkParentInfo>?)
}
