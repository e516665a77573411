package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One value of a physique trend: its label (mc), the student's value and the mean of the same age (nScore). */
class PhysiqueValueInfo : Serializable {
    var mc: String = ""
    var score: Double = 0.0
    var nScore: Double = 0.0
}
