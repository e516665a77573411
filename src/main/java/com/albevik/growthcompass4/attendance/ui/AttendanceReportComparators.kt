package com.albevik.growthcompass4.attendance.ui

import com.albevik.growthcompass4.attendance.bean.AttendanceReportBean

/** Orders of the report's three columns (tv_order1..3): most days in school, most days left school, most days absent first. */
class FirstOrderComparator : Comparator<AttendanceReportBean> {
    override fun compare(o1: AttendanceReportBean, o2: AttendanceReportBean): Int = o2.inSchoolDays.compareTo(o1.inSchoolDays)
}

class SecondOrderComparator : Comparator<AttendanceReportBean> {
    override fun compare(o1: AttendanceReportBean, o2: AttendanceReportBean): Int = o2.leaveSchoolDays.compareTo(o1.leaveSchoolDays)
}

class ThirdOrderComparator : Comparator<AttendanceReportBean> {
    override fun compare(o1: AttendanceReportBean, o2: AttendanceReportBean): Int = o2.absentDays.compareTo(o1.absentDays)
}
