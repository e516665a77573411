package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** A report term of the school. */
class QuareRixTermBean : Serializable {
    var id: String? = null
    var name: String? = null
    var termYear: String? = null
    var termType: Int = 0
}
