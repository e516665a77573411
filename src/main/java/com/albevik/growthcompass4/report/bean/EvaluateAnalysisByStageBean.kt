package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class EvaluateAnalysisByStageBean {
    var classId: String? = null
    var className: String? = null
    var courseId: String? = null
    var courseName: String? = null
    var evaCount: Int = 0
    var notEvaCount: Int = 0
    /** 1 finished, 2 not. */
    var isFinished: Int = 0
    var detailed: MutableList<Detail> = arrayListOf()

    /** A course (xkid) of the class in the stage: students not evaluated (wps), finished (sfwc 1) or not (2). */
    class Detail {
        var xkid: String? = null
        var wps: Int = 0
        var sfwc: Int = 0
    }
}
