package com.albevik.growthcompass4.report.bean

import excel.CellValue
import excel.TableRow

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class ClassAnalysisDataBean : TableRow<CellValue> {
    /** The class's row of the growth system (id), the class and its total score in the system. */
    var id: String? = null
    var classId: String = ""
    var className: String? = null
    var score: Double = 0.0
    /** Filled by the screen: the class's grade number, its rank and whether it is a star class. */
    var gradeNum: Int = 0
    var order: Int = 0
    var isStar: Boolean = false
        set(value) {
            field = value
            isStarResult = if (value) "是" else "否"
        }
    /** The export's 星星班级 column (ClassDatasAnalysisActivity.exportExcel). */
    var isStarResult: String? = null

    /** An export row: its cells are read by field name. */
    override fun cellName(): String = className ?: ""

    override fun lables(): MutableList<CellValue> = mutableListOf()
}
