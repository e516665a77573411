package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Height and weight (body form) of a student: BMI, the values by term and the analysis. */
class PhysiqueFormBean : Serializable {
    var bmi: Double = 0.0
    var heightList: List<PhysiqueValueInfo>? = null
    var weightList: List<PhysiqueValueInfo>? = null
    var analysisContent: String? = null
}
