/*
 * Declares the callback the view receives after a successful password reset.
 */
package app.password

import com.banzhi.lib.base.IView

interface PasswordView: IView {
    /*-密码重置成功-*/
     fun onPasswordReset()
}
