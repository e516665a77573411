package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** Request of the school's report terms. */
class QuareRixTermRequest : Serializable {
    var schoolId: String? = null
}
