package com.albevik.growthcompass4.report.bean

/** Report bean: a class (bjId) of the class evaluation analysis, its student count and its timetable (course kcId, teacher jsId). */
class TimetableInfoBean {
    var bjId: String? = null
    var bjNum: Int = 0
    var timetable: MutableList<Timetable>? = null

    class Timetable {
        var kcId: String? = null
        var jsId: String? = null
    }
}
