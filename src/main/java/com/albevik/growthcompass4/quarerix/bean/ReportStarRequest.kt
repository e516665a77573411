package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of a student's star count in an active. */
class ReportStarRequest : Serializable {
    var schoolId: String? = null
    var memberId: String? = null
    var activeId: String? = null
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 0
    var schoolCode: String? = null
    var courseId: String? = null
    var peroidType: Int = 0
}
