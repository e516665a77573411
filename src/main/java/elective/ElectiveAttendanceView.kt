package elective

import com.albevik.base.entity.ElectiveMember
import com.banzhi.lib.base.IView

/**
 * The screen taking an elective's attendance.
 */
interface ElectiveAttendanceView : IView {
    /** The members absent on the day. */
    fun showAttendanceList(signedMembers: MutableList<ElectiveMember>)

    /** The attendance was stored: it is loaded again. */
    fun refreshData()

    /** The member's absence was revoked. */
    fun onMemberSigned(memberId: String)
}
