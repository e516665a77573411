/*
 * Screen contract that receives the exam list to show, which may be null.
 */
package app.ui.exam

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ExamEntity

/**
 * 考试
 */
interface ExamListView : IView {
    fun showExamList(list:List<ExamEntity>?);
}
