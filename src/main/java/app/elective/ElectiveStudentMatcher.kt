/*
 * Pairs elective members with student records through one static helper. It scans the whole
 * student list once for each member, so the cost grows with members times students.
 */
package app.elective

import com.albevik.base.entity.ElectiveMember
import com.albevik.base.entity.StudentEntity

class ElectiveStudentMatcher {
    companion object {
        /**
         * Returns, in member order, the students whose id matches a member's student id.
         */
        fun matchStudents(
            allStudents: List<StudentEntity>?,
            members: List<ElectiveMember>?
        ): List<StudentEntity> {
            val result = mutableListOf<StudentEntity>()
            // A null member list gives an empty result. A member with no matching student is
            // skipped, and a duplicated member gives a duplicated student.
            members?.forEach { member ->
                val student = allStudents?.firstOrNull { member.memberId == it.id }
                if (student != null) result.add(student)
            }
            return result
        }
    }
}
