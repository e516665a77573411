package contract

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean

/**
 * View of the message list (CommonMessageFragment): evaluation messages and interactive messages.
 */
interface TeacherReportView : IView {
    fun showCommonMessages(list: List<MessageCommonBean>?)

    fun showInteractiveMessages(list: List<MessageInteractiveBean>?)
}
