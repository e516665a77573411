package com.albevik.growthcompass4.evaluate.bean

import com.albevik.base.entity.Attachment

/**
 * A stage evaluation record: the index (answer option) chosen and the answer text written; prentId
 * the index's parent (or question), couserId its course, df the score given, pjnr the remark,
 * attachList its attachments and fjbs their record id.
 */
class StageRecordBean {
    var indexId: String? = null
    var wdda: String? = null
    var prentId: String? = null
    var couserId: String? = null
    var df: Double = 0.0
    var pjnr: String? = null
    var attachList: List<Attachment>? = null
    var fjbs: String? = null
}
