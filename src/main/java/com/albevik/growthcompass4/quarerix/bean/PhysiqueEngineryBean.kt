package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Vital capacity (body function) of a student: fvc, the values by term and the analysis. */
class PhysiqueEngineryBean : Serializable {
    var fvc: Double = 0.0
    var infoList: List<PhysiqueValueInfo>? = null
    var analysisContent: String? = null
}
