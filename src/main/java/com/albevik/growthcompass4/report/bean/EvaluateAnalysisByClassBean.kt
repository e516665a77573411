package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class EvaluateAnalysisByClassBean {
    var classId: String? = null
    var className: String? = null
    var courseId: String? = null
    var courseName: String? = null
    var teacherId: String? = null
    var teacherName: String? = null
    var evaCount: Int = 0
    var notEvaCount: Int = 0
    var totalCount: Int = 0
}
