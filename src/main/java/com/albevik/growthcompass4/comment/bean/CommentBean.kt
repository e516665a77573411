package com.albevik.growthcompass4.comment.bean

/** A comment on a student for one term: teacher (1), mutual (2) or self (3) comment. */
class CommentBean {
    var id: String? = null
    var commentType: Int = 0
    var content: String? = null
    var createUserId: String? = null
    var createUserName: String? = null
    var createTime: String = ""
}
