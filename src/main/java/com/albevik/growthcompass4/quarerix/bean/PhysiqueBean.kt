package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The physique report of a student: the scores of form (BMI), function (vital capacity) and quality, and the analysis. */
class PhysiqueBean : Serializable {
    var heightWeightBMIScore: Double = 0.0
    var vitalCapacityScore: Double = 0.0
    var stszScore: Double = 0.0
    var analysisContent: String? = null
}
