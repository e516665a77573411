/*
 * Extends VersionView with nullable callbacks for the dot marker and the system notice.
 */
package app.message

import app.ui.view.VersionView
import com.albevik.base.entity.DotBean
import com.albevik.base.entity.SystemNoticeBean

interface MessageView : VersionView {
    fun showDot(bean: DotBean?)
    fun showSystemNotice(entity: SystemNoticeBean?)
}
