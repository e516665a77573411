/*
 * Contract for loading analysis of one activity; isShared defaults to false.
 */
package report4

interface ActiveAnalysisLoader {

    fun loadAnalysisByActive(activeId: String?,gradeNum:Int,gradeId: String?,courseId: String?,startTime: String?,endTime: String?,isShared: Boolean = false)
}
