package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One elective in the elective report. */
class ElectiveBean : Serializable {
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var managers: String? = null
    var studentScore: Int = 0
}
