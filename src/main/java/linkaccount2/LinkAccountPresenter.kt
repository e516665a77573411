/*
 * Copies the user id, login name and password into a LinkedAccountRequest and sends it through
 * LinkAccountModel. The subscription is bound to the view's auto-dispose. A successful response
 * passes the returned user's jzglxx to onLinked; any other response shows its message. API errors
 * are also logged.
 */
package linkaccount2

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import exception.ApiException
import observer.ApiObserver

class LinkAccountPresenter : BasePresenter<LinkAccountView>() {

    val model by lazy { LinkAccountModel() }

    fun linkAccount(userId: String?, userName: String?, pwd: String?) {
        val request = LinkedAccountRequest()
        request.currentUserId = userId
        request.loginName = userName
        request.password = pwd

        model.requestLink(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<UserBean>>(view.context) {

                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    // If the exception or its message is null, the log text is the string "null".
                    Log.e("error", e?.message.toString())
                }

                override fun onNext(bean: BaseBean<UserBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // This is reached only for a successful response, and it reads target
                        // without a null check.
                        view.onLinked(bean.target.jzglxx)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
