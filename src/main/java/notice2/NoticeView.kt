/*
 * View callbacks for showing notice details and for an empty notice list.
 */
package notice2

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.notice.bean.NoticeBean

/**
 * 描述：通知详情View
 */
interface NoticeView : IView {

    fun showNotice(info: NoticeBean?)

    /** 通知列表为空 **/
    fun onNoticesEmpty()
}
