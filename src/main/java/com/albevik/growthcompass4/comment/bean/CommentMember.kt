package com.albevik.growthcompass4.comment.bean

import viewCache.IndexBaseBean

/**
 * A student in the comment member list with the state of each kind of comment (1 done, 2 not yet), or
 * a divider row (isDivider, name holds the letter).
 */
class CommentMember : IndexBaseBean() {
    var id: String? = null
    var name: String? = null
    var photo: String? = null
    var gender: Int = 1
    var xmpy: String? = null
    var thumbnail: String? = null
    var comment: String? = null
    var teacherCommentType: Int = 2
    var studentCommentType: Int = 2
    var selfCommentType: Int = 2
    var systemCommentType: Int = 2
    var commentedUserId: String? = null
    var isDivider: Boolean = false
    var isChar: Boolean = false

    override fun getOrderName(): String? = xmpy ?: name
}
