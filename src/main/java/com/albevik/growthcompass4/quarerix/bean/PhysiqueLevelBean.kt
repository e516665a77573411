package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One level band of a physique measure: name (djmc), gender (xsxb), from (kszs) and to (jszs). */
class PhysiqueLevelBean : Serializable {
    var djmc: String? = null
    var xsxb: Int = 0
    var kszs: Double = 0.0
    var jszs: Double = 0.0
}
