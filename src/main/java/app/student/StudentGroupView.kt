/*
 * View callbacks for a student list that may hold nulls, a group list, and highlighting a
 * position.
 */
package app.student

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.StudentEntity

interface StudentGroupView : IView {

    fun showStudents(students: List<StudentEntity?>?)

    fun showGroups(groups: List<GroupEntity>?)

    fun highlightPosition(position: Int)
}
