/*
 * Holds the parameters of the elective report request. Every field is a nullable String that stays
 * null until a caller sets it.
 */
package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of the elective (art) report. */
class GrowthElectiveRequest : Serializable {
    var schoolId: String? = null
    var studentId: String? = null
    var studentCode: String? = null
    var termId: String? = null
    var termYearStr: String? = null
    var schoolAreaId: String? = null
    var gradeId: String? = null
    var classId: String? = null
}
