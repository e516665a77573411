package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The score of one index (zbId, zbmc) that a student got in an active (hdId), with the active's form (hdxs). */
class ChartActiveIndexDetailBean : Serializable {
    var zbId: String? = null
    var zbmc: String? = null
    var df: Double = 0.0
    var hdId: String? = null
    var hdxs: Int = 0
    var activeType: Int = 0
    /** The active's name and picture. */
    var hdmc: String? = null
    var hdtp: String? = null
    var indexScore: Float? = null
}
