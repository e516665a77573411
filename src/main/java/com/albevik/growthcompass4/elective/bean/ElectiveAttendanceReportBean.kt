/*
 * Holds one attendance-report row for a member as a table row: its cell name is the member name,
 * or empty when that is null, and it supplies no label cells.
 */
package com.albevik.growthcompass4.elective.bean

import excel.CellValue
import excel.TableRow

class ElectiveAttendanceReportBean : TableRow<CellValue> {

    var HDId: String? = null
    var XSId: String? = null
    var activeName: String? = null
    var classId: String? = null
    var clazzName: String? = null
    var memberName: String? = null
    var AbNumber: Int = 0

    override fun cellName(): String {
        return memberName ?: ""
    }

    override fun lables(): MutableList<CellValue> {
        return mutableListOf()
    }

}
