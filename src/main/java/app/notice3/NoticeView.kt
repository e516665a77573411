/*
 * View callback that receives a possibly null list of notices.
 */
package app.notice3

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.notice.bean.NoticeBean

interface NoticeView : IView {
    fun showNotices(list: List<NoticeBean>?)
}
