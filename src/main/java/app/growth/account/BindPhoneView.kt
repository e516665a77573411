/*
 * Callbacks that BindPhonePresenter calls after a successful binding or code request.
 */
package app.growth.account

import com.banzhi.lib.base.IView

interface BindPhoneView : IView {

    /**
     * 绑定完成
     */
    fun onPhoneBound()

    /**
     *已经发受验证码
     */

    fun onAuthCodeSent(code: String)
}
