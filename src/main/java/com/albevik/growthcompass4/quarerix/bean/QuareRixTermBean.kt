package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/**
 * A term for which the school made growth reports (xqId), and who may open it (sfkf: 1 everyone,
 * 2 teachers only).
 */
class QuareRixTermBean : Serializable {
    var xqId: String? = null
    var sfkf: Int = 0
}
