package com.albevik.growthcompass4.notice.bean

/**
 * A course whose teacher the survey rates: course id and name, teacher id and name.
 */
class SurveyCourseBean {
    var kcId: String? = null
    var kcmc: String? = null
    var jsId: String? = null
    var jsxm: String? = null
}
