/*
 * Handles the feedback submission result: shows a thank-you toast on success, otherwise lets the
 * response show its own message; the loading dialog goes to ApiObserver.
 */
package setting.feedback

import android.content.Context
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.BaseBean

class FeedbackObserver(context: Context, loadingDialog: LoadingDialog) : ApiObserver<BaseBean<String>>(context, loadingDialog) {
    override fun onNext(t: BaseBean<String>) {
        super.onNext(t)
        if (t.isSuccessful)
            ToastUtils.showShort("感谢你的意见反馈，我们将不断优化产品，给你带来更好的体验!")
        else
            t.showMessage()
    }
}
