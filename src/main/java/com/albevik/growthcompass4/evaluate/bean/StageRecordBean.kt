package com.albevik.growthcompass4.evaluate.bean

/** A stage evaluation record: the index (answer option) chosen and the answer text written. */
class StageRecordBean {
    var indexId: String? = null
    var wdda: String? = null
}
