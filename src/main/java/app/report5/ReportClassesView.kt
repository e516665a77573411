/*
 * Declares view callbacks for class score records, indicator lists and a grade's course list. The
 * grade number arrives alongside a mutable course list, and either may be null.
 */
package app.report5

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo

interface ReportClassesView: IView {

    /*-显示班级分数列表-*/
    fun showScoreList(scoreList: List<ReportClassesRecordInfo>?)

    /*-显示指标-*/
    fun showIndexList(indexList: List<PenultIndexInfo>?)
    /*-显示年级课程列表-*/
    fun showGradeCourses(gradeNum: String?, list: MutableList<CourseTableInfo>?)
}
