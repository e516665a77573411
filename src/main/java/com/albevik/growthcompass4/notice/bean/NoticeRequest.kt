package com.albevik.growthcompass4.notice.bean

import com.albevik.base.entity.PagerInfo

/**
 * The one request of the notice calls: the list, a single notice, its read report and delete.
 */
class NoticeRequest {
    var id: String? = null
    var noticeId: String? = null
    var schoolId: String? = null
    var termId: String? = null
    var gradeId: String? = null
    var classId: String? = null
    var userId: String? = null
    var userType: Int = 0
    var recordType: Int = 0
    var pagerInfo: PagerInfo? = null
}
