package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.PagerInfo

/**
 * The teacher's evaluation records of an activity (GetUserEvalutionRecord): the activity (evaltionId) and stage, the
 * teacher (userId), the term, the evaluated objects (eObjects) and course, the class or grade (orgId, orgType true for
 * a grade or all classes), dataId the last record already shown and the page.
 */
class EvalutionRecordRequest {
    var evaltionId: String? = null
    var stageId: String? = null
    var hDLX: Int = 1
    var userId: String? = null
    var evalutionFormat: Int = 1
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 1
    var dataId: String? = null
    var eObjects: String? = null
    var courseId: String? = null
    var schoolId: String? = null
    var schoolCode: String? = null
    var getDataType: Int = 1
    var orgId: String? = null
    var orgType: Boolean = false
    var pagerInfo: PagerInfo? = null
}
