package elective

import com.albevik.base.entity.ElectiveMember
import com.albevik.base.entity.StudentEntity
import com.albevik.growthcompass4.elective.bean.ElectiveGradeLimit
import com.banzhi.lib.base.IView

/**
 * The screen adding members to an elective (or to one of its groups).
 */
interface ElectiveAddView : IView {
    /** Members that can be added, appended to those shown. */
    fun appendMembers(members: MutableList<ElectiveMember>)

    /** The members of the picked class, in place of those shown. */
    fun refreshMembers(members: MutableList<ElectiveMember>?)

    /** null when the elective has no grades that may join. */
    fun showGradeLimits(gradeLimits: MutableList<ElectiveGradeLimit>?)

    /** The group's members were stored. */
    fun onSaveSuccess()

    /** The students were added to the elective. */
    fun onStudentsSelected(list: MutableList<StudentEntity>)
}
