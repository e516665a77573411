/*
 * Returns the first student whose id equals the given id, or null when the list is null or has no
 * match.
 */
package app.util

import com.albevik.base.entity.StudentEntity

class StudentLookup {

    companion object {

        /**
         * @category 查找学生实体
         */
        fun findStudentById(students: List<StudentEntity>?, studentId: String?): StudentEntity? {
            return students?.firstOrNull { it.id == studentId }
        }
    }
}
