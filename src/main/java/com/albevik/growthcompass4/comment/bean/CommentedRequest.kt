package com.albevik.growthcompass4.comment.bean

/** Body of the "comments written by a student" call. */
class CommentedRequest {
    var studentId: String? = null
    var termId: String? = null
}
