package infoview

import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.banzhi.lib.base.IView

interface NoticeInfoView : IView {
    /** The notice, or null when the publisher deleted it. */
    fun showNotice(info: NoticeBean?)

    /** The notice was deleted here. */
    fun onNoticesEmpty()
}
