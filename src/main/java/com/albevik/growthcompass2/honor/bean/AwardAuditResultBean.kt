package com.albevik.growthcompass2.honor.bean

/**
 * The outcome of an audit as the detail screen shows it: status (2 passed, 3 not passed), remark and score.
 */
class AwardAuditResultBean {
    var auditStatus: Int = 0
    var remark: String? = null
    var score: Double = 0.0
}
