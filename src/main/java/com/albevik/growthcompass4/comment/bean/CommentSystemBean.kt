package com.albevik.growthcompass4.comment.bean

/** A student's system comment: xsId the student, pynr the text, zpslt the photo thumbnail, sczt 1 when generated. */
class CommentSystemBean {
    var id: String? = null
    var xsId: String? = null
    var pynr: String? = null
    var zpslt: String? = null
    var sczt: Int = 2
}
