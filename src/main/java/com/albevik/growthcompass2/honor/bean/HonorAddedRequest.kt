package com.albevik.growthcompass2.honor.bean

import com.albevik.base.entity.Attachment

/**
 * The body of adding an honor: its members, name, category, level, score (scaled by the percentage picked), the
 * category's extra fields, attachments, the term and the creator.
 */
class HonorAddedRequest {
    var awardName: String? = null
    var awardCategory: String? = null
    var awardCategoryName: String? = null
    var awardLevel: String? = null
    var awardLevelName: String? = null
    var awardTime: String? = null
    var score: Double = 0.0
    var percentId: String? = null
    var percentName: String? = null
    var remark: String? = null
    var memberType: Int = 0
    var members: MutableList<AwardMemberBean>? = null
    var auditStatus: Int = 0
    var sponsor: String? = null
    var periodicalNumber: String? = null
    var helper: String? = null
    var helperClass: String? = null
    var helperTeacher: String? = null
    var attachments: MutableList<Attachment>? = null
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 0
    var createUserId: String? = null
    var createUserType: Int = 0
}
