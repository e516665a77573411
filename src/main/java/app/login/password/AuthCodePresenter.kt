/*
 * Sends a verification-code request and a password-reset request for the VerifyCodeView screen,
 * each through the lazily built SchoolDataRepository. Each call fills a request object, subscribes
 * tied to the view through bindAutoDispose with a LoadingDialog-backed ApiObserver, and calls the
 * view only when the returned BaseBean reports success. Neither method depends on the other having
 * run; the ForgetPwdBean that resetPassword reads is the result type that ForgetPwdPresenter
 * delivers.
 */
package app.login.password

import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import cn.jpush.android.api.JPushInterface
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.AuthCodeRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.base.entity.request.ForgetPwdRequest
import password2.VerifyCodeView
import observer.ApiObserver

/**
 * 验证码及重置密码presenter
 */
class AuthCodePresenter : BasePresenter<VerifyCodeView>() {

    /**
     * Created on first use, so a presenter that never sends a request never builds the repository.
     */
    val service: SchoolDataRepository by lazy {
        SchoolDataRepository()
    }

    /*
    *  发送验证码
    * */
    fun sendAuthCode(userId: String?, phoneNum: String?) {
        val request = AuthCodeRequest()
        request.phoneNumber = phoneNum
        request.userId = userId
        // The source field carries this device's JPush registration ID, read from the view's
        // context.
        request.source = JPushInterface.getRegistrationID(view.context)
        service.loadAuthCode(request).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
            override fun onNext(t: BaseBean<String>) {
                super.onNext(t)
                if (t.isSuccessful) {
                    // Only the target of a successful response reaches the view; if the call
                    // fails, the view gets no callback from this method.
                    val verifyCode = t.target
                    view.showVerifyCodeResult(verifyCode)
                }
            }
        })
    }

    /*
    * 重置密码
    * */
    fun resetPassword(bean: ForgetPwdBean?,pwd: String?,repeatPwd: String?){
        val request = ForgetPwdRequest()
        request.newPassword = pwd
        // A null bean leaves userId and userType unset, so the request carries only the new
        // password.
        bean?.let {
            request.userId = it.userId
            request.userType = it.userType
        }
        service.resetPassword(request).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
            override fun onNext(t: BaseBean<String>) {
                super.onNext(t)
                if (t.isSuccessful) {
                    // Success is reported through showSendCodeSuccess, which is also the only
                    // signal the view gets after a reset.
                    view.showSendCodeSuccess()
                }
            }
        })
    }
}
