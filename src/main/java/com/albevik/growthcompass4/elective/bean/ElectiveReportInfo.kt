package com.albevik.growthcompass4.elective.bean

import com.google.gson.annotations.SerializedName

/**
 * One member's total in an elective's report list: the evaluated member (BPJDXId, BPJDXMC), the class
 * (ClassId) and the score summed over the chosen dates (Score).
 */
class ElectiveReportInfo {
    @SerializedName("BPJDXId")
    var bPJDXId: String? = null
    @SerializedName("BPJDXMC")
    var bPJDXMC: String? = null
    @SerializedName("ClassId")
    var classId: String? = null
    @SerializedName("Score")
    var score: Double = 0.0
}
