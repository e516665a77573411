/*
 * Sends a password reset for a list of user ids and reports the outcome back to its ResetPwdView.
 * The repository is created lazily on first use. Each call builds a request and subscribes through
 * an ApiObserver. That observer either notifies the view or shows the response's own message.
 */
package app.password2

import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.password.ResetPwdView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.ResetPwdRequest
import com.uber.autodispose.ObservableSubscribeProxy

class ResetPwdPresenter : BasePresenter<ResetPwdView>() {
    private val model by lazy { SchoolDataRepository() }

    /**
     * 重置密码
     *
     * @param userType 用户类型
     * @param ids      用户id合集
     */
    fun resetPassword(userType: Int, ids: List<String>?) {
        val request = ResetPwdRequest(ids, userType)
        model
                .resetPasswordByTeacher(request)
                .`as`<ObservableSubscribeProxy<BaseBean<String>>>(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context,LoadingDialog()) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            view.onResetSuccess()
                        } else {
                            t.showMessage()
                        }
                    }
                })
    }
}
