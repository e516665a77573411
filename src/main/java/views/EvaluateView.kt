/*
 * Declares the callback that reports whether a save succeeded.
 */
package views

import com.banzhi.lib.base.IView

interface EvaluateView : IView {

    fun showSaveResult(isSuccess: Boolean)
}
