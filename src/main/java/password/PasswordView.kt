/*
 * Screen contract that PasswordPresenter calls once a password change succeeds.
 */
package password

import com.banzhi.lib.base.IView

interface PasswordView : IView {
    fun onPasswordChanged()
}
