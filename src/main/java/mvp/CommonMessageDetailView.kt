package mvp

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.message.bean.MessageDetailBean

/**
 * View of the message detail screen (CommonMessageDetailActivity): shown once the detail has loaded.
 */
interface CommonMessageDetailView : IView {
    fun showDetail(bean: MessageDetailBean?)
}
