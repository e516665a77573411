/*
 * Sends a MessageRequest carrying the message id and the signed-in user's school through
 * MessageModel, with a LoadingDialog, and passes a successful result to CommonMessageDetailView.
 * The model is created lazily on the first request. On failure the server's message is shown and
 * the view is not called.
 */
package mvp

import app.message2.MessageModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageRequest
import observer.ApiObserver

/**
 * Loads one general message's detail, its indexes named from the school's index list.
 */
class CommonMessageDetailPresenter : BasePresenter<CommonMessageDetailView>() {
    private val model by lazy { MessageModel() }

    fun loadMessageDetail(id: String?, hdId: String?, glId: String?) {
        val request = MessageRequest()
        request.id = id
        request.schoolId = Commons.getInstance().userBean?.orgId
        // Unlike the other presenters, no scheduler compose is applied at this call; the model's
        // returned stream is used as it is.
        model.loadDetailMessage(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MessageDetailBean>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<MessageDetailBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showDetail(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
