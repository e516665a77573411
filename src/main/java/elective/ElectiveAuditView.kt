package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveMember

interface ElectiveAuditView : IView {
    fun showMembers(members: MutableList<ElectiveMember>)

    /** The audit was stored: the list is loaded again. */
    fun reload()
}
