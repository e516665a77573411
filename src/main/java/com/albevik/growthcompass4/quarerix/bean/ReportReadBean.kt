package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The reading level of a student in the term. */
class ReportReadBean : Serializable {
    var level: String? = null
    var content: String? = null
}
