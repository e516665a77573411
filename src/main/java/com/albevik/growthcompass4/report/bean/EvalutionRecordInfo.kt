package com.albevik.growthcompass4.report.bean

/**
 * An evaluation record (one submission) as the record and revoke screens read it: sJBS the
 * submission's id to revoke, bpjdxlx the kind of evaluated object, collegePeopleId/Name the first
 * one evaluated and pjrc how many, indexId/indexName the first index and zbs how many.
 */
class EvalutionRecordInfo {
    var id: String? = null
    var sJBS: String? = null
    var bpjdxlx: Int = 0
    var collegePeopleId: String? = null
    var collegePeopleName: String? = null
    var classId: String? = null
    var pjrc: Int = 0
    var indexId: String? = null
    var indexName: String? = null
    var zbs: Int = 0
    var createTime: String? = null
}
