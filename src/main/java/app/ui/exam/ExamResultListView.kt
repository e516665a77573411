/*
 * Screen contract that receives exam result entries to show; the list may be null.
 */
package app.ui.exam

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ExamResultEntity

interface ExamResultListView : IView {
    fun showExamResults(list: List<ExamResultEntity>?);
}
