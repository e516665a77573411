/*
 * Contract for loading analysis per grade over a time range; isShared defaults to false.
 */
package report4

interface GradeAnalysisLoader {

    fun loadAnalysisByGrade(gradeId: String?,gradeNum: Int,activeId: String?,startTime: String?,endTime: String?,activeType: Int,isShared: Boolean = false)
}
