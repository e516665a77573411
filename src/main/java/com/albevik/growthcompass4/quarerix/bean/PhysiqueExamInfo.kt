package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** One item of the medical examination: name, result and remark. */
class PhysiqueExamInfo : Serializable {
    var name: String? = null
    var value: String? = null
    var remark: String? = null
}
