/*
 * Contract for loading evaluation analysis by grade, activity, course, stage and time range;
 * isShared defaults to false.
 */
package report4

interface EvaluateAnalysisLoader {

    fun loadEvaluateAnalysis(gradeId: String?, gradeNum: Int, activeId: String?, courseId: String?, activeType:Int, finishType: Int, startTime: String?, endTime: String?, stageId: String?, hasCourse :Boolean,isShared: Boolean = false)
}
