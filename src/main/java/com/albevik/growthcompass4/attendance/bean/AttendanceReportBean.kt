package com.albevik.growthcompass4.attendance.bean

/** One student's row of the attendance report: days in school, days left school, days absent. */
class AttendanceReportBean {
    var studentId: String? = null
    var studentName: String? = null
    var studentPhoto: String? = null
    var studentCode: String? = null
    var gender: Int = 0
    var inSchoolDays: Int = 0
    var leaveSchoolDays: Int = 0
    var absentDays: Int = 0
}
