/*
 * Builds phone-binding and verification-code requests from the user data held in Commons,
 * subscribes to them tied to the view's lifecycle through bindAutoDispose, and reports each
 * outcome to BindPhoneView. requestAuthCode stores the returned code in authCode and passes it to
 * the view. bindPhone takes its code as an argument and does not read authCode. Error callbacks
 * show the exception message as a toast, and unsuccessful responses call showMessage.
 */
package app.growth.account

import cn.jpush.android.api.JPushInterface
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.AuthCodeRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.BindPhoneRequest
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver
import observer.RequestObserver

class BindPhonePresenter : BasePresenter<BindPhoneView>() {
    /**
     * Set only from the target of a successful auth-code response; nothing in this class reads it
     * back.
     */
    private var authCode: String? = null

    val api: BindPhoneApi by lazy { BindPhoneApi() }

    fun setAuthCode(authCode: String?) {
        this.authCode = authCode
    }

    fun bindPhone(phoneNum: String, code: String?) {
        val bindPhoneRequest = BindPhoneRequest().apply {
            this.phoneNumber = (phoneNum)
            this.verifyCode = (code)
            this.userId = Commons.instance.userEntity?.userId
            // Falls back to user type 2 when either userBean or its userType is null.
            this.userType = Commons.instance.userBean?.userType?:2
        }
        api.bindPhone(bindPhoneRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.getContext(), LoadingDialog()) {
                override fun onError(e: ApiException) {
                    ToastUtils.showShort(e.message)
                }

                // The view is notified only when isSuccessful is true; a failed response shows its
                // message and leaves the view unchanged.
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        ToastUtils.showShort("绑定成功!")
                        view.onPhoneBound()
                    } else
                        bean.showMessage()
                }
            })
    }

    /**
     * Unlike bindPhone, this request uses a plain RequestObserver, so no LoadingDialog is passed
     * to it.
     */
    fun requestAuthCode(phoneNum: String) {
        SchoolDataRepository().loadAuthCode(AuthCodeRequest().apply {
            this.userId = Commons.instance.userEntity?.userId
            this.phoneNumber = (phoneNum)
            // source is set to the JPush registration ID only when a view is attached; otherwise
            // the request keeps its default source.
            view?.let {
                source = JPushInterface.getRegistrationID(view.getContext())
            }
        })
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<BaseBean<String>>() {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // The same target value is kept in authCode and handed to the view, whose
                        // callback takes a non-null String.
                        setAuthCode(bean.target)
                        view.onAuthCodeSent(bean.target)
                    } else
                        bean.showMessage()
                }

                override fun onError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }
            })

    }

}
