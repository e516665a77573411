package contract

import com.banzhi.lib.base.IView

/**
 * A view that is told when a submitted evaluation was stored.
 */
interface BaseView : IView {
    fun onSubmitSuccess()
}
