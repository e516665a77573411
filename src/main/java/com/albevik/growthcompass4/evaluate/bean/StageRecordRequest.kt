/*
 * Holds the query for stage evaluation records as nullable fields that stay null until they are
 * set, so each caller fills only what it has.
 */
package com.albevik.growthcompass4.evaluate.bean

/** Asks for the stage evaluation records of one evaluated person. */
class StageRecordRequest {
    var evaltionId: String? = null
    var courseId: String? = null
    var bpjdxId: String? = null
    var evalutionFormat: Int? = null
    var pjrUserType: Int? = null
    var schoolCode: String? = null
    var schoolId: String? = null
    var stageId: String? = null
    var userId: String? = null
    var activeType: Int? = null
    var jdpjxzlx: Int? = null
    var termId: String? = null
    var termType: Int? = null
    var termYear: String? = null
}
