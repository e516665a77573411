package com.albevik.growthcompass4.report.bean

import excel.CellValue
import excel.TableRow

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class EvaluateAnalysisByClassBean : TableRow<CellValue> {
    var classId: String? = null
    var className: String? = null
    var courseId: String? = null
    var courseName: String? = null
    var teacherId: String? = null
    var teacherName: String? = null
    var evaCount: Int = 0
    var notEvaCount: Int = 0
    var totalCount: Int = 0

    /** An export row: its cells are read by field name. */
    override fun cellName(): String = className ?: ""

    override fun lables(): MutableList<CellValue> = mutableListOf()
}
