/*
 * Changes the logged-in user's password. updatePassword builds the request from the current user
 * and the two entered passwords, sends it through PasswordModel, and tells the view on success.
 */
package password

import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.UpdatePwdRequest

class PasswordPresenter : BasePresenter<PasswordView>() {
    var model = PasswordModel()

    fun updatePassword(oldPwd: String, newPwd: String) {
        val request = UpdatePwdRequest()
        // With no logged-in user, the user name and type stay unset, but the request is still
        // sent.
        Commons.getInstance().userBean?.let {
            request.userName = it.DLM
            request.userType = it.userType
        }
        request.oldPassword = oldPwd
        request.newPassword = newPwd
        model.updatePwd(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
            override fun onNext(bean: BaseBean<String>) {
                super.onNext(bean)
                if(bean.isSuccessful){
                    ToastUtils.showShort("密码修改成功!")
                    view.onPasswordChanged()
                }else{
                    bean.showMessage()
                }
            }

            // Failures show only the exception message as a toast, and the view is not notified.
            override fun onFailure(e: ApiException) {
                ToastUtils.showShort(e.message)
            }
        })
    }
}
