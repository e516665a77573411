package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The data of a linked active of the report: the page (url) it opens. */
class ReportLinkedDataEntity : Serializable {
    var id: String? = null
    val url: String? = null
}
