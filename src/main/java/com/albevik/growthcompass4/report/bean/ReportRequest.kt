package com.albevik.growthcompass4.report.bean

import com.albevik.base.entity.PagerInfo

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportRequest {
    var schoolId: String? = null
    var schoolCode: String? = null
    var gradeId: String? = null
    var classId: String? = null
    var courseId: String? = null
    var weekId: String? = null
    var indexId: String? = null
    var activeId: String? = null
    var mainHDId: String? = null
    var groupId: String? = null
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 0
    var startDate: String? = null
    var endDate: String? = null
    var evaluatType: Int = 0
    var peroidType: Int = 0
    var activeMode: Int = 0
    var pagerInfo: PagerInfo? = null
    /** Star reports: the evaluated member, the activity type, the main activity (jjhdId), stage and advance level (jjId). */
    var memberId: String? = null
    var activeType: Int = 0
    var jjhdId: String? = null
    var stageId: String? = null
    var jjId: String? = null
}
