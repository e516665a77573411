package elective

import com.albevik.base.entity.ElectiveMember
import com.banzhi.lib.base.IView

/**
 * The screen removing members from an elective.
 */
interface ElectiveCancelView : IView {
    fun onMembersLoaded(members: java.util.ArrayList<ElectiveMember>)

    /** The ids of the members removed. */
    fun onMembersRemoved(success: MutableList<String>)
}
