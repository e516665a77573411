package com.albevik.growthcompass4.notice.bean

/**
 * One receiver's line of a notice's read report.
 */
class NoticeReportBean {
    var userId: String? = null
    var userName: String? = null
    var orgName: String? = null
    var readStatus: Int = 0
    var readTime: String? = null
}
