/*
 * Sends a password reset request for the signed-in user and notifies the PasswordView when the
 * server reports success. The repository is built lazily on first use, and the user is read from
 * Commons once, when the presenter is created.
 */
package app.password

import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.ForgetPwdRequest

class PasswordPresenter: BasePresenter<PasswordView>() {

    val model: SchoolDataRepository by lazy {
        SchoolDataRepository()
    }

    var user: UserBean? = Commons.instance.userBean

    /*-重置密码-*/
    fun resetPassword(pwd: String?){
        val request = ForgetPwdRequest()
        // The request identifies the user by jzglxx and carries null when no user is set.
        request.userId = user?.jzglxx
        request.newPassword = pwd
        model.resetPassword(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context , LoadingDialog()){
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if(t.isSuccessful) {
                        view.onPasswordReset()
                    }
                }
            })
    }

}
