package com.albevik.grwothcompass4.home.bean

/**
 * One row of the teacher's report: a title, its number (a score when isScore), a tip, and the id
 * that a tap on the row is matched by.
 */
class TeacherReportUIInfo(
    val title: String,
    val count: Int,
    val isScore: Boolean,
    val tip: String
) {
    var id: String? = null
}
