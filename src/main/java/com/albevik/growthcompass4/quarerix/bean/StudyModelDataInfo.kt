package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One row of a study detail table: an index and its self, mutual, proactive and composite values. */
class StudyModelDataInfo : Serializable {
    var id: String? = null
    var name: String? = null
    var studyType: Int = 0
    var selfValue: String? = null
    var mutualValue: String? = null
    var proactiveValue: String? = null
    var compositeValue: String? = null
}
