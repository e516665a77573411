/*
 * Sends the scanned code's key and value, together with the user's id, type and school, to the QR
 * login endpoint. Success shows a fixed confirmation text and closes the screen; failure shows the
 * server's message.
 */
package scanlogin

import app.signature.LoadingDialog
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.QRCodeBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.ScanLoginBean
import app.rx.SchedulerUtils
import com.banzhi.lib.base.BasePresenter
import observer.ApiObserver

/**
 * Confirms the scanned login code for the signed-in user; on success the screen closes.
 */
class ScanLoginPresenter : BasePresenter<ScanLoginView>() {
    /**
     * Built on the first login call.
     */
    private val model by lazy { BaseModel() }

    fun login(codeBean: QRCodeBean?, userBean: UserBean?) {
        val request = ScanLoginBean()
        // A null code bean leaves key and value null, and the request is still sent.
        request.key = codeBean?.key
        request.value = codeBean?.value
        request.userId = userBean?.userId
        // A null user or user type sends type 1.
        request.userType = userBean?.userType ?: 1
        request.schoolId = userBean?.orgId
        model.apiServer.qrCodeLogin(request)
            .compose(SchedulerUtils.switchSchedulers())
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        t.showMessage("登录成功")
                        view.closeScreen()
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
