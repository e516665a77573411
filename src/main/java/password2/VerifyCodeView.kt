/*
 * Receives a non-null code string and, separately, a signal that sending succeeded.
 */
package password2

import com.banzhi.lib.base.IView

interface VerifyCodeView :IView{
    fun showVerifyCodeResult(vertifyCode:String)
    fun showSendCodeSuccess()
}
