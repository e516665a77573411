package com.albevik.growthcompass4.notice.bean

/**
 * One answer sent with a survey question: the option (answerId, empty for written questions), its
 * score and the text written.
 */
class AnswerInfo(
        var answerId: String?,
        var score: Double,
        var input: String?
)
