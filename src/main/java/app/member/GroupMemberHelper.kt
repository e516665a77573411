package app.member

import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.request.GroupMember

/**
 * Turns picked students into the group members sent with a group request.
 */
object GroupMemberHelper {

    /** One member per student, in order; null students are skipped. orgId is the class they were picked from. */
    @JvmStatic
    fun buildGroupStudents(students: List<StudentEntity?>?, orgId: String?): MutableList<GroupMember> {
        val members = mutableListOf<GroupMember>()
        students?.forEach { s ->
            if (s != null) {
                members.add(GroupMember().apply {
                    studentId = s.id
                    name = s.name
                    photo = s.photo
                    gender = s.gender
                })
            }
        }
        return members
    }
}
