package com.albevik.growthcompass4.attendance.bean

/** The attendance report of a class over a period: the school days counted and one row per student. */
class AttendanceReportRoot {
    var totalDays: Int = 0
    var students: MutableList<AttendanceReportBean> = mutableListOf()
}
