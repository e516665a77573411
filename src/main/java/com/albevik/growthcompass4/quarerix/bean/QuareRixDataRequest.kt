package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of a student's report data (school, term, student, grade, class). */
class QuareRixDataRequest : Serializable {
    var ssxx: String? = null
    var xqid: String? = null
    var xsid: String? = null
    var njId: String? = null
    var bjId: String? = null
}
