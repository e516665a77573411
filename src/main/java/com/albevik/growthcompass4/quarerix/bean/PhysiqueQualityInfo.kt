package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One fitness item of a student: name, value, score and level. */
class PhysiqueQualityInfo : Serializable {
    var name: String? = null
    var value: String? = null
    var score: Double = 0.0
    var level: String? = null
}
