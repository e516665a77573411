package com.albevik.growthcompass4.notice.bean

import com.albevik.base.entity.Attachment

/**
 * What the create and edit screens send: the notice, its attachments and its receivers (a JSON
 * list of NoticeReceiveBean, or none for the whole school).
 */
class NoticeCreateRequest {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var FJStr: List<Attachment>? = null
    var FJBS: String? = null
    var receiveType: Int = 0
    var receiveUsers: String? = null
    var sendType: Int = 1
    var sendTime: String? = null
    var isDraft: Int = 0
    var createUserId: String? = null
    var schoolId: String? = null
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 0
    var cjrxm: String? = null
    var cjrtx: String? = null
}
