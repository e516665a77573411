package app.password

import com.banzhi.lib.base.IView

/**
 * A screen that resets passwords: told when the server has reset them.
 */
interface ResetPwdView : IView {
    fun onResetSuccess()
}
