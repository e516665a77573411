/*
 * View contract that receives one page of notices; the list may be null.
 */
package listview

import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.banzhi.lib.base.IView

interface NoticeListView : IView {
    fun showNotices(list: List<NoticeBean>?)
}
