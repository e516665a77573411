/*
 * Receives an elective's members, its groups and its other classes; only the classes may be null.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveMember
import com.albevik.growthcompass4.elective.bean.ClassBean

interface ElectiveMemberView : IView {
    fun showMembers(memberList: java.util.ArrayList<ElectiveMember>)

    /** null when the groups could not be loaded. */
    fun showGroups(groups: java.util.ArrayList<ElectiveMember>?)

    fun showClasses(otherClassBeans: MutableList<ClassBean>?)
}
