package com.albevik.growthcompass4.evaluate.bean

/** Asks the server for the child activities a teacher ran in a term (history of activities). */
class HistoryActiveRequest {
    var courseTableType: Int? = null
    var evaluatedObject: Int? = null
    var evalutionActiveId: String? = null
    var termId: String? = null
    var termBeginTime: String? = null
    var termEndTime: String? = null
    var userId: String? = null
    var hdlx: Int? = null
    var userType: Int = 1
    var schoolId: String? = null
    var gradeNumber: Int? = null
}
