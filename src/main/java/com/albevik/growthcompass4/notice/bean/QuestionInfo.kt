package com.albevik.growthcompass4.notice.bean

/**
 * One answer the question screen sends: the question (tmId), the option picked (daId) or the
 * written answer (danr).
 */
class QuestionInfo(
        var tmId: String? = null,
        var daId: String? = null,
        var danr: String? = null
)
