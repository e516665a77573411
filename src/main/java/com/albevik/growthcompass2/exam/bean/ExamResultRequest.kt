package com.albevik.growthcompass2.exam.bean

/** Body of the results call of one exam in one grade. */
class ExamResultRequest {
    var schoolId: String? = null
    var examinationId: String? = null
    var termId: String? = null
    var gradeId: String? = null
    var gradeNumber: Int = 0
}
