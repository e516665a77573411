package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The data of a linked active of the report. */
class ReportLinkedDataEntity : Serializable {
    var id: String? = null
    var value: String? = null
}
