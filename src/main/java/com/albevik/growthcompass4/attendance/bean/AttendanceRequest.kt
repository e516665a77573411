/*
 * Holds the parameters of an attendance request: nullable Strings, plus attendanceType, which
 * stays 0 unless set, and an optional student list.
 */
package com.albevik.growthcompass4.attendance.bean

/** Body of the attendance calls (/v1/studentattendance/...). */
class AttendanceRequest {
    var classId: String? = null
    var teacherId: String? = null
    var schCode: String? = null
    var termId: String? = null
    var termYearStr: String? = null
    var date: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    var attendanceType: Int = 0
    /**
     * Private, with explicit accessors; it is null when no students are set.
     */
    private var students: List<AttendanceStudentInfo>? = null

    fun setStudents(students: List<AttendanceStudentInfo>?) {
        this.students = students
    }

    fun getStudents(): List<AttendanceStudentInfo>? = students
}
