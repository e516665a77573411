package com.albevik.growthcompass4.comment.bean

/** A comment the given student has written: xsId the student commented on, pjrlx the commenter type (2 student). */
class CommentedBean {
    var id: String? = null
    var xsId: String? = null
    var pjrlx: Int = 0
}
