package homeworkfinish

import com.banzhi.lib.base.IView

/**
 * View of handing in a homework (HomeworkFinishedActivity).
 */
interface HomeworkFinishedView : IView {
    /** A first hand-in was stored. */
    fun onHomeworkSubmitted(homeworkId: String?)

    /** A hand-in record was updated. */
    fun showFinishedView()
}
