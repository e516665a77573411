package com.albevik.growthcompass4.report.bean

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ClassAnalysisDataBean {
    /** The class's row of the growth system (id), the class and its total score in the system. */
    var id: String? = null
    var classId: String = ""
    var className: String? = null
    var score: Double = 0.0
    /** Filled by the screen: the class's grade number, its rank and whether it is a star class. */
    var gradeNum: Int = 0
    var order: Int = 0
    var isStar: Boolean = false
}
