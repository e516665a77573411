package com.albevik.growthcompass4.report.bean

import excel.CellValue
import excel.TableRow

/** Report bean: fields as the report screens read them (Gson names as the school server sends them). */
class EvaluateAnalysisByStageBean : TableRow<CellValue> {
    var classId: String? = null
    var className: String? = null
    var courseId: String? = null
    var courseName: String? = null
    var evaCount: Int = 0
    var notEvaCount: Int = 0
    /** 1 finished, 2 not; the export's 是否完成 column reads it as finishStaus. */
    var isFinished: Int = 0
        set(value) {
            field = value
            finishStaus = if (value == 1) "是" else "否"
        }
    var finishStaus: String? = null
    var detailed: MutableList<Detail> = arrayListOf()

    /** An export row (EvaluateAnalysisByStageActivity.exportSharedData): its cells are read by field name. */
    override fun cellName(): String = className ?: ""

    override fun lables(): MutableList<CellValue> = mutableListOf()

    /** A course (xkid) of the class in the stage: students not evaluated (wps), finished (sfwc 1) or not (2). */
    class Detail {
        var xkid: String? = null
        var wps: Int = 0
        var sfwc: Int = 0
    }
}
