package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of a student's report data (level, plans, index details). */
class QuareRixRequest(var schoolId: String? = null, var studentId: String? = null, var termId: String? = null) : Serializable {
    var termYear: String? = null
    var termType: Int = 0
    var schoolCode: String? = null
    var courseId: String? = null
    var activeId: String? = null
    var status: Int = 0
}
