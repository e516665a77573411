package com.albevik.growthcompass4.report.bean

import com.google.gson.annotations.SerializedName

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportStarCharInfo {
    /** Advance level (晋级) name, icon, number of members at it and their share in percent. */
    @SerializedName("JJMC") var jJMC: String? = null
    @SerializedName("JJTB") var jJTB: String? = null
    @SerializedName("JJRS") var jJRS: Int = 0
    @SerializedName("BL") var bL: Double = 0.0
}
