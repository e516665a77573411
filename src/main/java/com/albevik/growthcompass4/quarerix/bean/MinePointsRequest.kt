/*
 * Holds the parameters of the points request. The strings start null, and termType and xqlx start
 * at 0, until set.
 */
package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of a student's points. */
class MinePointsRequest : Serializable {
    var studentId: String? = null
    var termId: String? = null
    var termType: Int = 0
    var xqlx: Int = 0
    var termYearStr: String? = null
    var schoolId: String? = null
    var studentCode: String? = null
}
