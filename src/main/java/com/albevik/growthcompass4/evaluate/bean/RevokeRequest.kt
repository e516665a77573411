/*
 * Carries the fields of a request about evaluation records. Every field is nullable and stays null
 * unless it is set, so each caller fills only the fields its call needs.
 */
package com.albevik.growthcompass4.evaluate.bean

import com.albevik.base.entity.PagerInfo

/** Asks for a teacher's evaluation records of a day, or revokes one record (sjbs). */
class RevokeRequest {
    var evaltionId: String? = null
    /**
     * evaltionId and evationId are separate fields despite their similar names, and setting one
     * leaves the other untouched.
     */
    var evationId: String? = null
    var mainEvationId: String? = null
    var userId: String? = null
    var pjr: String? = null
    var schoolId: String? = null
    var schoolCode: String? = null
    var schCode: String? = null
    var courseId: String? = null
    var classId: String? = null
    var dataId: String? = null
    var jdId: String? = null
    var evaluatedObject: Int? = null
    var termId: String? = null
    var termType: Int? = null
    var termYear: String? = null
    var hdxx: Int? = null
    var hdpjlx: Int? = null
    var hdlx: Int? = null
    /**
     * Holds the paging of a record list.
     */
    var pagerInfo: PagerInfo? = null
    var sjbs: String? = null
    var evalutionFormat: Int? = null
    var verifyType: Int? = null
    var week: Int? = null
    var weekEndTime: String? = null
    var bpjdxlx: Int? = null
    var yxbjpj: Int? = null
}
