/*
 * Holds the query of the physique report calls. The strings start null, and termType, gradeNumber
 * and fitnessTypes start at 0, until a caller sets them.
 */
package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of the physique report endpoints (QuareRixApi). */
class PhysiqueRequest : Serializable {
    var schoolCode: String? = null
    var schoolId: String? = null
    var classId: String? = null
    var studentId: String? = null
    var termId: String? = null
    var termYear: String? = null
    var termType: Int = 0
    var gradeNumber: Int = 0
    var fitnessTypes: Int = 0
}
