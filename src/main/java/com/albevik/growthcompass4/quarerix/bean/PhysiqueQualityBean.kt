package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Physical fitness (body quality) of a student: the total by term, the item scores and the analysis. */
class PhysiqueQualityBean : Serializable {
    var qualitytList: List<PhysiqueValueInfo>? = null
    val scoreList: List<PhysiqueQualityInfo>? = null
    var analysisContent: String? = null
}
