package com.albevik.growthcompass4.report.bean

import picker.PickerViewData

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class AnalysisPlanInfo : PickerViewData {
    var id: String? = null
    var planName: String? = null
    var startDate: String = ""
    var endDate: String = ""

    /** Its text in the plan menu. */
    override fun getPickerViewText(): String = planName ?: ""
}
