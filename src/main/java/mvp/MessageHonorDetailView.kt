package mvp

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.message.bean.MessageHonorInfo

/**
 * View of an honor message's detail (MessageHonorDetailFragment), told by HonorPresenter.
 */
interface MessageHonorDetailView : IView {
    fun showHonorInfo(info: MessageHonorInfo?)
}
