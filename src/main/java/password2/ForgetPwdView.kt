/*
 * Screen contract that receives the forgotten-password result bean, possibly null.
 */
package password2

import com.banzhi.lib.base.IView
import com.albevik.base.entity.request.ForgetPwdBean

interface ForgetPwdView :IView{
    fun showForgetResult(bean: ForgetPwdBean?)
}
