/*
 * View contract for the feedback screen, adding nothing to IView.
 */
package setting.feedback

import com.banzhi.lib.base.IView

interface FeedbackView :IView
