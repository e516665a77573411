package com.albevik.growthcompass4.report.bean

/** Report request of the total form (综合表) and its activities: fields as ReportPresenter and TotalFormModel set them. */
class TotalFormRequest {
    var ssxx: String? = null
    var xxbm: String? = null
    var ssxn: String? = null
    var ssxq: String? = null
    var xqid: String? = null
    var xqlx: Int = 0
    var bjid: String? = null
    var hdid: String? = null
    var courseId: String? = null
    var kcid: String? = null
    /** 被评价对象类型: 1 students, 4 groups */
    var bpjdxlx: Int = 0
    var startDate: String? = null
    var endDate: String? = null
    var termBeginTime: String? = null
    var termEndTime: String? = null
}
