package com.albevik.growthcompass4.quarerix.bean

import com.albevik.base.entity.quarerix.StudyModelBean
import java.io.Serializable

/** One model of a course's study report: its name, the student's value, and the template model it is scored by. */
class ReportChartStudyCourseInfo : Serializable {
    var id: String? = null
    var name: String? = null
    var value: String? = null
    var template: StudyModelBean? = null
}
