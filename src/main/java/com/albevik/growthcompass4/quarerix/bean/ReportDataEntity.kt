package com.albevik.growthcompass4.quarerix.bean

import com.albevik.base.entity.TreeScoreBean
import java.io.Serializable

/**
 * The data a student's growth report is filled with: the student (XSId), the growth tree, the
 * feature systems' scores and averages, the chart dimensions and their comment, the comments and
 * the linked actives.
 */
class ReportDataEntity : Serializable {
    var XSId: String? = null
    var treePath: String? = null
    var treeLevel: Int = 0
    var treeName: String? = null
    var txWeekScore: List<TreeScoreBean>? = null
    var txavgDataS: List<SystemAvgScore>? = null
    var chartEntity: List<ReportChartDataEntity>? = null
    var chartCommentEntity: ChartComment? = null
    var commentEntities: List<ReportActiveDataBean>? = null
    var linkedActives: List<ReportLinkedDataEntity>? = null
    var courseDatas: List<ReportChartStudyCourseBean>? = null
    var questionEntities: List<QuestionAnswer>? = null
    var evaDataList: List<TendencyBean>? = null

    /** The student's answer (value) to an item (tmId) of a study questionnaire (wjId) of a course (kcId). */
    class QuestionAnswer : Serializable {
        var kcId: String? = null
        var wjId: String? = null
        var tmId: String? = null
        var value: String? = null
    }

    /** The average score (jf) of a feature system (txId). */
    class SystemAvgScore : Serializable {
        var txId: String? = null
        var jf: Double = 0.0
    }

    /** The comment under the chart: its remarks (put into the template's comments) and photos. */
    class ChartComment : Serializable {
        var remarks: List<String>? = null
        var images: List<String>? = null
    }
}
