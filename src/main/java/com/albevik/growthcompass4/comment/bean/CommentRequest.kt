package com.albevik.growthcompass4.comment.bean

/** Body of the comment calls; each call sets the fields it needs. */
class CommentRequest {
    var id: String? = null
    var schoolId: String? = null
    var termId: String? = null
    var gradeId: String? = null
    var classId: String? = null
    var ssbj: String? = null
    var studentId: String? = null
    var commentType: Int = 0
    var createUserId: String? = null
    var userId: String? = null
    var content: String? = null
    var pynr: String? = null
}
