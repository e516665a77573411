package com.albevik.growthcompass4.report.bean

import com.google.gson.annotations.SerializedName
import excel.CellValue
import excel.TableRow

/**
 * Report bean: how often an index was given (the index count screen), or how often one student or class got it
 * (the index's detail). A row of the index count export: named by its index.
 */
class IndexEvaCountBean : TableRow<CellValue> {
    @SerializedName("ZBId")
    var zBId: String? = null
    @SerializedName("ZBMC")
    var zBMC: String? = null
    /** The index's evaluation form. The export reads ZBLX and PJCS by these field names. */
    @SerializedName("ZBLX")
    var ZBLX: String? = null
    @SerializedName("PJCS")
    var PJCS: Int = 0
    /** The student (or class) of a detail row, and its count. */
    var name: String? = null
    var count: Int = 0

    override fun lables(): List<CellValue> = emptyList()

    override fun cellName(): String? = zBMC
}
