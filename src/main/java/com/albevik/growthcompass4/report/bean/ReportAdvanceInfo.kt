package com.albevik.growthcompass4.report.bean

import com.google.gson.annotations.SerializedName

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ReportAdvanceInfo {
    /** Advance level (晋级) id, name, icon and the stars it takes. */
    var id: String? = null
    @SerializedName("JJMC") var jJMC: String? = null
    @SerializedName("JJTB") var jJTB: String? = null
    @SerializedName("XS") var xS: Int = 0

    override fun toString(): String = jJMC ?: ""
}
