package com.albevik.growthcompass4.attendance.bean

/** One student's attendance mark as sent to the server: in school and/or left school at recordDate. */
class AttendanceStudentInfo {
    var studentId: String? = null
    var recordDate: String? = null
    var inSchool: Int = 0
    var leaveSchool: Int = 0
}
