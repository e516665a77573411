package com.albevik.growthcompass4.report.bean

import excel.CellValue
import excel.TableRow

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class PlanAnalysisBean : TableRow<CellValue> {
    /** The class, and its name (filled by the screen). */
    var BJID: String? = null
    var className: String? = null
    /** Students of the class, those who did not finish the plan, check-ins done. */
    var XSZS: Int = 0
    var WWCXSS: Int = 0
    var YWCCI: Int = 0

    /** An export row: its cells are read by field name. */
    override fun cellName(): String = className ?: ""

    override fun lables(): MutableList<CellValue> = mutableListOf()
}
