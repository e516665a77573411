package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** The medical examination report of a student: its items and the analysis. */
class PhysiqueExamBean : Serializable {
    var infoList: List<PhysiqueExamInfo>? = null
    var analysisContent: String? = null
}
