/*
 * Screen contract that receives a non-null ExamRoot to display.
 */
package app.ui.exam

import com.banzhi.lib.base.IView
import com.albevik.growthcompass2.exam.bean.ExamRoot

/**
 * 考试代码
 */
interface ExamRootView : IView {
    fun showExamRoot(examRoot: ExamRoot)
}
