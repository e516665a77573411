/*
 * Starts password recovery by sending the user name or phone number to
 * SchoolDataRepository.forgetPassword. An empty input is rejected with a toast before any request
 * is made. The user type is chosen from the current theme. On success, the returned ForgetPwdBean
 * goes to the view; it is the same type that AuthCodePresenter.resetPassword reads userId and
 * userType from.
 */
package app.login.password

import android.text.TextUtils
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import app.util.ThemeManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.base.entity.request.ForgetPwdRequest
import password2.ForgetPwdView
import observer.ApiObserver

/**
 * 忘记密码presenter
 */
class ForgetPwdPresenter : BasePresenter<ForgetPwdView>() {

    val service: SchoolDataRepository by lazy {
        SchoolDataRepository()
    }

    /*
    *  发送重置请求
    * */
    fun sendResetRequest(userName: String) {
        // A guard that stops before any request is built or any dialog is shown.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入用户名或绑定的手机号码!")
            return
        }
        val request = ForgetPwdRequest()
        request.loginName = userName
        // The parent theme sends userType 3 and every other theme sends 1; for example, a parent
        // account requests with 3.
        request.userType = if (ThemeManager.getInstance().isParent())3 else 1
        service.forgetPassword(request).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<ForgetPwdBean>>(view.context, LoadingDialog()) {
            override fun onNext(t: BaseBean<ForgetPwdBean>) {
                super.onNext(t)
                if (t.isSuccessful) {
                    // The target may be null even on success, and it is passed on as it is.
                    val forgetPwdBean = t.target
                    view.showForgetResult(forgetPwdBean)
                }
            }
        })
    }
}
